package hr.obradex.mpvp.vp03p20;

import hr.obradex.mpvp.mp50p01.Mp50p01_komentar;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tdrzava_Combo;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.TvrpromVpi_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Vp03p20_1 extends MyJFrame implements ActionListener {
  
  public String w_prghelp = "Vp03p20_1";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public Connection con; // konekcija
  public String dateFormat = "dd/MM/yyyy";
  public String p_poduzece = "0";
  public String p_nivo     = "0"; 
  public String p_skladiste= "0";
  public String p_trgovina = "0";
  public String p_godina   = "0";
  public String p_status   = "0";
  public String p_operater = "";  
  public int p_brojizd = 0; // ako je 0 onda nema podataka i treba ih unijeti     
  int w_vrplac = 0;
  int w_dali_komadi   = 0;
  int w_dali_netto    = 0;
  int w_dali_rabat    = 0;
  int w_dali_komadi_calc = 0;
  public int w_dali_help_enter = 0;
  public int w_dali_sa_zalihama0 = 0;
  JLabel poruka, linija, linija1 ;
  public JFormattedTextField   w_brojizd;
  public JFormattedTextField   w_datizd;
  public JFormattedTextField   w_datdvo;
  public final JFormattedTextField   w_sifpart; 
  public JFormattedTextField   w_sifskla;
  public JFormattedTextField   w_rabgla;
  public JFormattedTextField   w_sifprom;    
  public JFormattedTextField   w_obracpp;    
  public JFormattedTextField   w_dvo;    
  public JTextArea             w_komentar;
  public JTextArea             w_komentar1;
  public JFormattedTextField   w_sifval;
  public JFormattedTextField   w_tecaj;
  public JFormattedTextField   w_sifdrz;
  public JFormattedTextField   w_sysdat;
  
  public JFormattedTextField   w_redbr;    
  public JFormattedTextField   w_sifart;
  public JFormattedTextField   w_artikal;
  public JFormattedTextField   w_nazart;
  public JFormattedTextField   w_nazartd;
  public JFormattedTextField   w_jm;
  public JFormattedTextField   w_kolicina;
  public JFormattedTextField   w_komada;
  public JFormattedTextField   w_tezina;
  public JFormattedTextField   w_bruto;
  public JFormattedTextField   w_cijena;
  public JFormattedTextField   w_cijenad;
  public JFormattedTextField   w_rabat;
  public JFormattedTextField   w_iznos;
  public JFormattedTextField   w_iznosd;
  public JFormattedTextField   w_nadzor;
  // komboi
  Tpartner_Combo   Csifpart;   
  Tskladis_Combo  Csifskla;  
  TvrpromVpi_Combo     Csifprom;
  Tobracpp_Combo   Cobracpp;
  Tvalute_Combo    Csifval;
  Tdrzava_Combo    Cdrzava;
  TartikliN_Combo     Cartikli; 
  // pointer nadklase
  Vp03p20         parent;
  Vp03p20_1    f1;
  int tip_racuna_1=0;
  int tip_racuna_2=0;
  int tip_racuna_3=0;
  int w_dali_dap=0;

  private JTable jt;
  private JTable jsume;
  public int w_broj_stavke = 0;
  public int d_obracpp   = 0;  
  public int d_sifdrz    = 0;  
  public int d_sifpart   = 0;  
  public int d_sifprom   = 0;  
  public int d_sifval    = 0;  
  public double d_tecaj  = 0;    
  public final JButton wartikli;
  public final JButton wkomentar;
  public final JButton wkomentar1;
  
  String [] titles = {
		  "Red.br", "Artikal", "Naziv artikla", "JM ", "Kolicina",
		  "Komada", "Netto", "Cijena", "Cijena dev.","Rabat", "Iznos", "Iznosd" 
  };
  String [] titlesSume = {
		  "", "", "", "", "",
		  "", "", "", "", "", "", ""
  };

  private Font labelFont;
  public int w_partod = 0;
  public int w_partdo = 9999999;
  int insert_brojizd = 0;
  int insert_brojfak   = 0;
  
  public double tartikli_sadrjm = 0;  
  public double tvaluta_jedinica = 0;  
  public double tvaluta_tecaj    = 0;  
  String tpartner_dap = "";
  public int w_zaokruzi_dev = 2;

  /**
   * Sets up the foreign-currency invoice screen. It reads args[0]..args[6] as company, level,
   * warehouse, shop, year, status and operator, args[8] as the document number and, optionally,
   * args[10] as the warehouse. A short args array throws before the window is built.
   */
  public Vp03p20_1(String[] args,Vp03p20 prnt) throws ParseException{
     super.setTitle("Devizni ra\u010dun") ;
     setSize(1015, 768);
     Fun.center(this); 
     p_poduzece = args[0];
     p_nivo     = args[1];
     p_skladiste= args[2];
     p_trgovina = args[3];
     p_godina   = args[4];
     p_status   = args[5];
     p_operater = args[6];
     f1         = this;
     parent     = prnt;
     try {
       // A missing or non-numeric args[8] leaves p_brojizd at 0, so the screen opens empty for a
       // new entry and citaj_podatke is skipped.
       p_brojizd =Integer.parseInt(args[8]);
     }
     catch (Exception ep) {
       p_brojizd = 0;        	
     };
     
     // If the settings file fails to load, the error is only printed and every lookup below falls
     // back to its default, "N/A" for paths and connection values.
     try {
  	   IniXml.IniXml();
  	} catch (Exception ep){
  		ep.printStackTrace(); 
  	}
  	// iz parametara 
  	helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
  	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
  	pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
  	acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
  	dbDriver          = IniXml.opcije.get("dbDriver","N/A");
  	dbUrl             = IniXml.opcije.get("dbUrl","N/A");
  	dbUser            = IniXml.opcije.get("dbUser","N/A");
  	dbPassword        = IniXml.opcije.get("dbPassword","N/A");
  	dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
 	// A failed driver load or connection is only printed. con then stays null and is still passed
 	// to every later Fun.GetChk, Fun.GetCheck and transaction call.
 	try {
 	    String databaseDriverName = dbDriver;
 		Class.forName (databaseDriverName).newInstance();
 		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
 	}
 	catch (Exception sqle) {
 		sqle.printStackTrace();
 		System.out.println(sqle.getMessage()); 
 	}
  	// read_chk and read_chk_1 have to run before the end of the constructor, where w_dali_komadi,
  	// w_dali_netto and w_dali_rabat decide which item fields stay editable.
  	read_chk();
  	read_chk_1();
	w_dali_help_enter = Fun.GetChk(con, p_poduzece,"Vp03p020_1",4);
	w_dali_sa_zalihama0 = Fun.GetChk(con,p_poduzece,"Mp25p01_art",6);
	w_dali_dap = Fun.GetChk(con,p_poduzece,"Vp03p20_1",9);
	// Each optional setting below is parsed on its own. A missing or non-numeric value keeps the
	// field's initial value, so the partner range stays 0..9999999 and the document defaults stay
	// 0.
	try { 
		w_partod =Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp08p01","OD").trim());
	} catch (Exception ppp) {}; 
	try { 
		w_partdo =Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp08p01","DO").trim());
	} catch (Exception ppp) {}; 

	try { 
		d_obracpp =Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p20_1","OBRACPP").trim());
	} catch (Exception ppp) {};
	try { 
		d_sifdrz =Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p20_1","SIFDRZ").trim());
	} catch (Exception ppp) {};
	try { 
		d_sifpart =Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p20_1","SIFPART").trim());
	} catch (Exception ppp) {};
	try { 
		d_sifprom =Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p20_1","SIFPROM").trim());
	} catch (Exception ppp) {};
	try { 
		d_sifval =Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p20_1","SIFVAL").trim());
	} catch (Exception ppp) {};
	try { 
		d_tecaj =Double.parseDouble(Fun.GetCheck(con,p_poduzece,"Vp03p20_1","TECAJ").trim());
	} catch (Exception ppp) {};

	try { 
		// This one is parsed without trim, so a value with surrounding spaces fails and w_vrplac
		// stays 0.
		w_vrplac =Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Vp03p01","VRPLAC"));
     } catch (Exception ppp) {};

     labelFont = new Font("Helvetica", Font.BOLD, 20);     

     DecimalFormat f_brojizd   = new DecimalFormat("#####0");
     w_brojizd     = new JFormattedTextField(f_brojizd);
     // The document number is shown read-only. It comes from args[8] or is 0 for a new document.
     w_brojizd.setValue(new Integer(p_brojizd)); 
     w_brojizd.setEditable(false);
     w_brojizd.setColumns(6);
     w_brojizd.setHorizontalAlignment(JTextField.RIGHT);
     w_brojizd.setToolTipText(Fun.Convert("Broj dokumenta"));
     JLabel l_brojizd = new JLabel(Fun.Convert("Broj dokumenta"));  
     l_brojizd.setLabelFor(w_brojizd);

     w_datizd   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_datizd.setValue(new Date());
     w_datizd.setEditable(true);
     w_datizd.setColumns(6);
     w_datizd.setHorizontalAlignment(JTextField.RIGHT);
     w_datizd.setToolTipText(Fun.Convert("Datum dokumenta"));
     JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta"));  
     l_datizd.setLabelFor(w_datizd);
     w_datdvo   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_datdvo.setValue(new Date());

     DecimalFormat f_sifpart   = new DecimalFormat("#####0");
     w_sifpart     = new JFormattedTextField(f_sifpart);
     w_sifpart.setValue(new Integer(0)); 
     w_sifpart.setEditable(true);
     w_sifpart.setColumns(6);
     w_sifpart.setHorizontalAlignment(JTextField.RIGHT);
     w_sifpart.setToolTipText(Fun.Convert("\u0160ifra kupca"));
     JLabel l_sifpart = new JLabel(Fun.Convert("\u0160ifra kupca"));  
     l_sifpart.setLabelFor(w_sifpart);

     DecimalFormat f_sifskla   = new DecimalFormat("###0");
     w_sifskla     = new JFormattedTextField(f_sifskla);
     w_sifskla.setValue(new Integer(0)); 
     w_sifskla.setEditable(false);
     // The warehouse is display-only. It is filled below from args[10] or p_skladiste, and its
     // combo is disabled as well.
     w_sifskla.setFocusable(false);
     w_sifskla.setColumns(6);
     w_sifskla.setHorizontalAlignment(JTextField.RIGHT);
     w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
     JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));  
     l_sifskla.setLabelFor(w_sifskla);

     DecimalFormat f_sifprom   = new DecimalFormat("###0");
     w_sifprom     = new JFormattedTextField(f_sifprom);
     w_sifprom.setValue(new Integer(0)); 
     w_sifprom.setEditable(true);
     w_sifprom.setColumns(2);
     w_sifprom.setHorizontalAlignment(JTextField.RIGHT);
     w_sifprom.setToolTipText(Fun.Convert("[ifra prometa"));
     JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));  
     l_sifprom.setLabelFor(w_sifprom);

     DecimalFormat f_obracpp   = new DecimalFormat("#0");
     w_obracpp     = new JFormattedTextField(f_obracpp);
     w_obracpp.setValue(new Integer(0)); 
     w_obracpp.setEditable(true);
     w_obracpp.setColumns(2);
     w_obracpp.setHorizontalAlignment(JTextField.RIGHT);
     w_obracpp.setToolTipText(Fun.Convert("Obr.poreza"));
     JLabel l_obracpp = new JLabel(Fun.Convert("Obr.poreza"));  
     l_obracpp.setLabelFor(w_obracpp);

     DecimalFormat f_rabgla   = new DecimalFormat("#,##0.00");
     w_rabgla      = new JFormattedTextField(f_rabgla);
     // The header discount is offered to every item. The item discount field copies it on focus
     // when the item's own discount is 0.
     w_rabgla.setValue(new Integer(0)); 
     w_rabgla.setEditable(true);
     w_rabgla.setColumns(6);
     w_rabgla.setHorizontalAlignment(JTextField.RIGHT);
     w_rabgla.setToolTipText(Fun.Convert("Rabat koji ce biti ponu\u0111en u svim stavkama"));
     JLabel l_rabgla = new JLabel(Fun.Convert("Rabat"));  
     l_rabgla.setLabelFor(w_rabgla);

     DecimalFormat f_dvo   = new DecimalFormat("##0");
     w_dvo     = new JFormattedTextField(f_dvo);
     w_dvo.setValue(new Integer(0)); 
     w_dvo.setEditable(true);
     w_dvo.setColumns(3);
     w_dvo.setHorizontalAlignment(JTextField.RIGHT);
     w_dvo.setToolTipText(Fun.Convert("DVO"));
     JLabel l_dvo = new JLabel(Fun.Convert("DVO"));  
     l_dvo.setLabelFor(w_dvo);

     w_komentar = new JTextArea(2, 50);
     w_komentar.setLineWrap( true ); 
     // The text starts as one space, not empty. The end comment therefore only counts as blank
     // after trim, which is the check done before DAP text is filled in.
     w_komentar.setText(" ");
     JScrollPane komentar_pane = new JScrollPane(w_komentar); 
     JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));  
     w_komentar.setToolTipText(Fun.Convert("Komentar"));

     w_komentar1 = new JTextArea(2, 50);
     w_komentar1.setLineWrap( true ); 
     w_komentar1.setText(" ");
     JScrollPane komentar_pane1 = new JScrollPane(w_komentar1); 
     JLabel l_komentar1 = new JLabel(Fun.Convert("Komentar kraj"));
     w_komentar1.setToolTipText(Fun.Convert("Komentar kraj"));

     DecimalFormat f_sifval    = new DecimalFormat("##0");
     w_sifval      = new JFormattedTextField(f_sifval);
     w_sifval.setValue(new Integer(0)); 
     w_sifval.setEditable(true);
     w_sifval.setColumns(3);
     w_sifval.setHorizontalAlignment(JTextField.RIGHT);
     w_sifval.setToolTipText(Fun.Convert("Valuta u kojoj je ra\u010dun"));
     JLabel l_sifval = new JLabel(Fun.Convert("Valuta"));  
     l_sifval.setLabelFor(w_sifval);
     
     DecimalFormat f_tecaj     = new DecimalFormat("###0.000000");
     w_tecaj       = new JFormattedTextField(f_tecaj);
     w_tecaj.setValue(new Double(0)); 
     w_tecaj.setEditable(true);
     w_tecaj.setColumns(6);
     w_tecaj.setHorizontalAlignment(JTextField.RIGHT);
     w_tecaj.setToolTipText(Fun.Convert("Te\u010daj"));
     JLabel l_tecaj = new JLabel(Fun.Convert("Te\u010daj"));  
     l_tecaj.setLabelFor(w_tecaj);
     
     DecimalFormat f_sifdrz   = new DecimalFormat("##0");
     w_sifdrz     = new JFormattedTextField(f_sifdrz);
     w_sifdrz.setValue(new Integer(0)); 
     w_sifdrz.setEditable(true);
     w_sifdrz.setColumns(3);
     w_sifdrz.setHorizontalAlignment(JTextField.RIGHT);
     w_sifdrz.setToolTipText(Fun.Convert("Jezik na kojemu je ra\u010dun"));
     JLabel l_sifdrz = new JLabel(Fun.Convert("Jezik ra\u010duna"));  
     l_sifdrz.setLabelFor(w_sifdrz);

     DecimalFormat f_nadzor   = new DecimalFormat("#####0");
     w_nadzor     = new JFormattedTextField(f_nadzor);
     w_nadzor.setValue(new Integer(0)); 
     w_nadzor.setEditable(true);
     w_nadzor.setColumns(5);
     w_nadzor.setHorizontalAlignment(JTextField.RIGHT);
     w_nadzor.setToolTipText(Fun.Convert("Broj u nadzornoj knjizi"));
     JLabel l_nadzor = new JLabel(Fun.Convert("Nadzorna knjiga br."));  
     l_nadzor.setLabelFor(w_nadzor);

     w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_sysdat.setValue(new Date());
     // stavke
     DecimalFormat f_redbr  = new DecimalFormat("##0");
     w_redbr   = new JFormattedTextField(f_redbr);
     w_redbr.setValue(new Integer(0)); 
     w_redbr.setEditable(false);
     w_redbr.setFocusable(false);
     w_redbr.setColumns(3);
     w_redbr.setHorizontalAlignment(JTextField.RIGHT);
     w_redbr.setToolTipText(Fun.Convert("Redni broj stavke"));
     JLabel l_redbr   = new JLabel(Fun.Convert("Red.br."));  
     l_redbr.setLabelFor(w_redbr); 

     // A 25-character free mask, so article code, barcode or similar can be typed here. ctrl_art
     // resolves it when focus leaves.
     MaskFormatter f_artikal =new MaskFormatter("*************************");
     w_artikal     = new JFormattedTextField(f_artikal);
     w_artikal.setValue(new String(" ")); 
     w_artikal.setEditable(true);
     w_artikal.setColumns(9);
     w_artikal.setToolTipText(Fun.Convert("Artikal,barcod,..."));
     JLabel l_artikal = new JLabel(Fun.Convert("Artikal,barcod,.."));  
     l_artikal.setLabelFor(w_artikal); 

     DecimalFormat f_sifart =new DecimalFormat("#######0");
     w_sifart      = new JFormattedTextField(f_sifart);
     w_sifart.setValue(new Integer(0)); 
     w_sifart.setEditable(false);
     w_sifart.setFocusable(false);
     w_sifart.setColumns(6);
     w_sifart.setHorizontalAlignment(JTextField.RIGHT);
     w_sifart.setToolTipText(Fun.Convert("\u0160ifra artikla"));
     JLabel l_sifart = new JLabel(Fun.Convert("\u0160ifra art."));  
     l_sifart.setLabelFor(w_sifart); 

     MaskFormatter f_jm =new MaskFormatter("***");
     w_jm    = new JFormattedTextField(f_jm);
     w_jm.setValue(new String(" ")); 
     w_jm.setEditable(false);
     w_jm.setFocusable(false);
     w_jm.setColumns(2);
     w_jm.setToolTipText(Fun.Convert("Jedinica mjere"));
     JLabel l_jm = new JLabel(Fun.Convert("JM"));  
     l_jm.setLabelFor(w_jm); 

     MaskFormatter f_nazart =new MaskFormatter("****************************************");
     w_nazart   = new JFormattedTextField(f_nazart);
     w_nazart.setValue(new String(" ")); 
     w_nazart.setEditable(false);
     w_nazart.setFocusable(false);
     w_nazart.setColumns(12);

     MaskFormatter f_nazartd =new MaskFormatter("****************************************************************************************************************************************************************************************************************************************************************************************");
     w_nazartd   = new JFormattedTextField(f_nazartd);
     w_nazartd.setValue(new String(" ")); 
     w_nazartd.setEditable(false);
     w_nazartd.setFocusable(false);
     w_nazartd.setColumns(12);

     DecimalFormat f_kolicina =new DecimalFormat("#####0.0000");
     w_kolicina    = new JFormattedTextField(f_kolicina);
     w_kolicina.setValue(new Double(0)); 
     w_kolicina.setEditable(true);
     w_kolicina.setColumns(6);
     w_kolicina.setHorizontalAlignment(JTextField.RIGHT);
     w_kolicina.setToolTipText(Fun.Convert("Koli\u010dina"));
     JLabel l_kolicina = new JLabel(Fun.Convert("Koli\u010dina"));  
     l_kolicina.setLabelFor(w_kolicina); 

     DecimalFormat f_komada =new DecimalFormat("#####0");
     w_komada      = new JFormattedTextField(f_komada);
     w_komada.setValue(new Integer(0)); 
     w_komada.setEditable(true);
     w_komada.setColumns(5);
     w_komada.setHorizontalAlignment(JTextField.RIGHT);
     w_komada.setToolTipText(Fun.Convert("Komada - koleta"));
     JLabel l_komada = new JLabel(Fun.Convert("Komada"));  
     l_komada.setLabelFor(w_komada); 

     DecimalFormat f_tezina =new DecimalFormat("#####0.00");
     w_tezina      = new JFormattedTextField(f_tezina);
     w_tezina.setValue(new Double(0)); 
     w_tezina.setEditable(true);
     w_tezina.setColumns(5);
     w_tezina.setHorizontalAlignment(JTextField.RIGHT);
     w_tezina.setToolTipText(Fun.Convert("Netto"));
     JLabel l_tezina = new JLabel(Fun.Convert("Netto"));  
     l_tezina.setLabelFor(w_tezina); 

     DecimalFormat f_bruto =new DecimalFormat("#####0.00");
     w_bruto      = new JFormattedTextField(f_bruto);
     w_bruto.setValue(new Double(0)); 
     w_bruto.setEditable(true);
     w_bruto.setColumns(5);
     w_bruto.setHorizontalAlignment(JTextField.RIGHT);
     w_bruto.setToolTipText(Fun.Convert("Bruto"));
     JLabel l_bruto = new JLabel(Fun.Convert("Bruto"));  
     l_bruto.setLabelFor(w_bruto); 

     DecimalFormat f_cijena  =new DecimalFormat("#####0.0000");
     w_cijena      = new JFormattedTextField(f_cijena);
     w_cijena.setValue(new Double(0)); 
     w_cijena.setEditable(true);
     w_cijena.setColumns(6);
     w_cijena.setHorizontalAlignment(JTextField.RIGHT);
     w_cijena.setToolTipText(Fun.Convert("Cijena"));
     JLabel l_cijena = new JLabel(Fun.Convert("Cijena"));  
     l_cijena.setLabelFor(w_cijena); 

     DecimalFormat f_cijenad  =new DecimalFormat("#####0.0000");
     w_cijenad      = new JFormattedTextField(f_cijenad);
     w_cijenad.setValue(new Double(0)); 
     w_cijenad.setEditable(true);
     w_cijenad.setColumns(6);
     w_cijenad.setHorizontalAlignment(JTextField.RIGHT);
     w_cijenad.setToolTipText(Fun.Convert("Cijena dev."));
     JLabel l_cijenad = new JLabel(Fun.Convert("Cijena u valuti"));  
     l_cijenad.setLabelFor(w_cijenad); 

     // The item discount format has no decimals, although the header discount it copies from keeps
     // two.
     DecimalFormat f_rabat   = new DecimalFormat("##0");
     w_rabat       = new JFormattedTextField(f_rabat);
     w_rabat.setValue(new Integer(0)); 
     w_rabat.setEditable(true);
     w_rabat.setColumns(3);
     w_rabat.setHorizontalAlignment(JTextField.RIGHT);
     w_rabat.setToolTipText(Fun.Convert("Rabat %"));
     JLabel l_rabat = new JLabel(Fun.Convert("Rabat %"));  
     l_rabat.setLabelFor(w_rabat); 

     DecimalFormat f_iznos  =new DecimalFormat("#####0.0000");
     w_iznos       = new JFormattedTextField(f_iznos);
     w_iznos.setValue(new Double(0)); 
     w_iznos.setEditable(false);
     w_iznos.setFocusable(false);
     w_iznos.setColumns(6);
     w_iznos.setHorizontalAlignment(JTextField.RIGHT);
     w_iznos.setToolTipText(Fun.Convert("Iznos"));
     JLabel l_iznos = new JLabel(Fun.Convert("Iznos"));  
     l_iznos.setLabelFor(w_iznos); 

     DecimalFormat f_iznosd  =new DecimalFormat("#####0.0000");
     w_iznosd       = new JFormattedTextField(f_iznosd);
     w_iznosd.setValue(new Double(0)); 
     w_iznosd.setEditable(false);
     w_iznosd.setFocusable(false);
     w_iznosd.setColumns(6);
     w_iznosd.setHorizontalAlignment(JTextField.RIGHT);
     w_iznosd.setToolTipText(Fun.Convert("Devizni iznos"));
     JLabel l_iznosd = new JLabel(Fun.Convert("Iznos dev."));  
     l_iznosd.setLabelFor(w_iznosd); 

     Csifpart = new Tpartner_Combo  (w_sifpart,15,p_poduzece); 
     Csifpart.setToolTipText(Fun.Convert( "Izaberi {ifru partnera"));

     Csifskla = new Tskladis_Combo(w_sifskla,15, Integer.parseInt(p_poduzece)); 
     Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
     Csifskla.getComponent(0).setEnabled(false);

     Csifprom = new TvrpromVpi_Combo    (w_sifprom,15,p_poduzece); 
     Csifprom.setToolTipText(Fun.Convert( "Izaberi {ifru vrste prometa"));

     Cobracpp = new Tobracpp_Combo    (w_obracpp,15,p_poduzece); 
     Cobracpp.setToolTipText(Fun.Convert( "Izaberi {ifru obra~una poreza"));

     Csifval  = new Tvalute_Combo(w_sifval,15, Integer.parseInt(p_poduzece)); 
     Csifval.setToolTipText(Fun.Convert( "Izaberi valutu u kojoj je ra\u010dun"));

     Cdrzava  = new Tdrzava_Combo(w_sifdrz);
     Cdrzava.setToolTipText(Fun.Convert( "Izaberi jezik na kojem \b7e biti ispisan ra\u010dun "));
     
     Cartikli = new TartikliN_Combo(w_sifart,25,p_poduzece ); 
     Cartikli.setToolTipText(Fun.Convert( "Izaberi artikal "));  
     // hocu li insert !!
     
    try {
      // Holds the same args[8] value as p_brojizd, with the same fallback to 0.
      insert_brojizd =Integer.parseInt(args[8]);
    }
    catch (Exception ep) {
      insert_brojizd = 0;        	
    };
     
    try {

       // args[10] overrides the logged-in warehouse. If it is missing or not a number, p_skladiste
       // is used.
       w_sifskla.setValue(new Integer(args[10]));

    }
    catch (Exception ep) {
        w_sifskla.setValue(new Integer(p_skladiste));        	
    };
    
     // Header fields start from the per-company defaults read above. Because citaj_podatke runs
     // later, loading an existing document can still overwrite them.
     w_sifpart.setValue(new Integer(d_sifpart));   
     w_sifdrz.setValue(new Integer(d_sifdrz));
     w_tecaj.setValue(new Double(d_tecaj));
  
     w_sifval.setValue(new Integer(d_sifval));
     
     w_sifprom.setValue(new Integer(d_sifprom));   
     w_obracpp.setValue(new Integer(d_obracpp));   
     
     // linija
     poruka   = new JLabel(" ");
     poruka.setHorizontalAlignment(JLabel.CENTER);
     poruka.setForeground(Color.green.darker()); 
     linija   = new JLabel("_________________________________________________________________________________________________");
     linija.setHorizontalAlignment(JLabel.CENTER);
     linija.setForeground(Color.black.darker());
     linija1   = new JLabel("________________________________________________________________________________________________________________");
     linija1.setHorizontalAlignment(JLabel.CENTER);
     linija1.setForeground(Color.black.darker());      
     // stavke table
     final Object stats[][] = getFileStats();
  	 // Cells are read-only. Items are changed only through the entry fields: Ispravak loads the
  	 // selected row back into them.
  	 jt = new JTable(stats, titles){
      public boolean isCellEditable(int rowIndex, int mColIndex) {
	        return false;
	      }
	  };
	  jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	  jt.setSelectionBackground(new Color(221, 255, 242));

	  jt.setRowSelectionAllowed(false);
	  jt.setColumnSelectionAllowed(false);
	  jt.setCellSelectionEnabled(true);

	  Font pomfont = new Font("Dialog", Font.BOLD, 15);
	  jt.getTableHeader().setFont(pomfont);      

	  MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	  Enumeration columnEnum = jt.getColumnModel().getColumns();
	  while (columnEnum.hasMoreElements()) {
	    ((TableColumn)columnEnum.nextElement()).setHeaderRenderer(h_renderer);
	  }
      // The widths follow the order of titles. jsume repeats the same twelve widths so that each
      // sum sits under its column.
      jt.getColumnModel().getColumn(0).setPreferredWidth(60);
      jt.getColumnModel().getColumn(1).setPreferredWidth(65);
      jt.getColumnModel().getColumn(2).setPreferredWidth(180);
      jt.getColumnModel().getColumn(3).setPreferredWidth(40);
      jt.getColumnModel().getColumn(4).setPreferredWidth(80);
      jt.getColumnModel().getColumn(5).setPreferredWidth(80);
      jt.getColumnModel().getColumn(6).setPreferredWidth(80);
      jt.getColumnModel().getColumn(7).setPreferredWidth(80);
      jt.getColumnModel().getColumn(8).setPreferredWidth(80);
      jt.getColumnModel().getColumn(9).setPreferredWidth(80);
      jt.getColumnModel().getColumn(10).setPreferredWidth(80);
      jt.getColumnModel().getColumn(11).setPreferredWidth(80);
      // renderer
      DefaultTableCellRenderer right = new DefaultTableCellRenderer();
      right.setHorizontalAlignment(SwingConstants.RIGHT);
      DefaultTableCellRenderer  centar = new DefaultTableCellRenderer();
      centar.setHorizontalAlignment(SwingConstants.CENTER);
      TableColumn c0 = jt.getColumnModel().getColumn(0);
      c0.setCellRenderer(right);
      TableColumn c1 = jt.getColumnModel().getColumn(1);
      c1.setCellRenderer(right);
     
      TableColumn c4 = jt.getColumnModel().getColumn(4);
      c4.setCellRenderer(right);    
      TableColumn c5 = jt.getColumnModel().getColumn(5);
      c5.setCellRenderer(right);    
      TableColumn c6 = jt.getColumnModel().getColumn(6);
      c6.setCellRenderer(right);    
      TableColumn c7 = jt.getColumnModel().getColumn(7);
      c7.setCellRenderer(right);    
      TableColumn c8 = jt.getColumnModel().getColumn(8);
      c8.setCellRenderer(right);    
      TableColumn c9 = jt.getColumnModel().getColumn(9);
      c9.setCellRenderer(right);    
      TableColumn c10 = jt.getColumnModel().getColumn(10);
      c10.setCellRenderer(right);    
      TableColumn c11 = jt.getColumnModel().getColumn(11);
      c11.setCellRenderer(right);
      JScrollPane jsp = new JScrollPane(jt);
    
      // summe table
     final Object statsSume[][] = getFileStatsSume();
  	 // A second table with blank titles holds the totals row under the items. refresh_sume updates
  	 // it after each commit.
  	 jsume = new JTable(statsSume, titlesSume){
      public boolean isCellEditable(int rowIndex, int mColIndex) {
	        return false;
	      }
	  };
	  jsume.setBackground(new Color(221, 255, 242));

	  jsume.setRowSelectionAllowed(false);
	  jsume.setColumnSelectionAllowed(false);
	  jsume.setCellSelectionEnabled(true);

	  Font sume_font = new Font("Dialog", Font.BOLD, 15);
	  jsume.setFont(sume_font );
	  jsume.getTableHeader().setReorderingAllowed(false);
     jsume.getColumnModel().getColumn(0).setPreferredWidth(60);
      jsume.getColumnModel().getColumn(1).setPreferredWidth(65);
      jsume.getColumnModel().getColumn(2).setPreferredWidth(180);
      jsume.getColumnModel().getColumn(3).setPreferredWidth(40);
      jsume.getColumnModel().getColumn(4).setPreferredWidth(80);
      jsume.getColumnModel().getColumn(5).setPreferredWidth(80);
      jsume.getColumnModel().getColumn(6).setPreferredWidth(80);
      jsume.getColumnModel().getColumn(7).setPreferredWidth(80);
      jsume.getColumnModel().getColumn(8).setPreferredWidth(80);
      jsume.getColumnModel().getColumn(9).setPreferredWidth(80);
      jsume.getColumnModel().getColumn(10).setPreferredWidth(80);
      jsume.getColumnModel().getColumn(11).setPreferredWidth(80);
      // renderer
      TableColumn cs0 = jsume.getColumnModel().getColumn(0);
      cs0.setCellRenderer(right);
      TableColumn cs1 = jsume.getColumnModel().getColumn(1);
      cs1.setCellRenderer(right);
     
      TableColumn cs4 = jsume.getColumnModel().getColumn(4);
      cs4.setCellRenderer(right);    
      TableColumn cs5 = jsume.getColumnModel().getColumn(5);
      cs5.setCellRenderer(right);    
      TableColumn cs6 = jsume.getColumnModel().getColumn(6);
      cs6.setCellRenderer(right);    
      TableColumn cs7 = jsume.getColumnModel().getColumn(7);
      cs7.setCellRenderer(right);    
      TableColumn cs8 = jsume.getColumnModel().getColumn(8);
      cs8.setCellRenderer(right);    
      TableColumn cs9 = jsume.getColumnModel().getColumn(9);
      cs9.setCellRenderer(right);    
      TableColumn cs10 = jsume.getColumnModel().getColumn(10);
      cs10.setCellRenderer(right);    
      TableColumn cs11 = jsume.getColumnModel().getColumn(11);
      cs11.setCellRenderer(right);    
      // scroll za sume
      JScrollPane jspSume = new JScrollPane(jsume);
      // A permanent vertical scrollbar keeps the sum table's visible width the same as the item
      // table's when that one scrolls, so the columns stay aligned.
      jspSume.setVerticalScrollBarPolicy (
    		  JScrollPane.VERTICAL_SCROLLBAR_ALWAYS   
    	);      
      // The height matches the 20-pixel gap that the layout gives jspSume under jsp.
      jspSume.setPreferredSize(new Dimension(300, 20));      
      // buttoni
      JPanel textControlsPane    = new JPanel();
      JButton    wok       = new JButton("OK"); 
      wok.setMnemonic(KeyEvent.VK_O);
      JButton    wispravak = new JButton("Ispravak"); 
      wispravak.setMnemonic(KeyEvent.VK_I);
      JButton    wbrisanje = new JButton("Brisanje"); 
      wbrisanje.setMnemonic(KeyEvent.VK_B);
      JButton    wstavka   = new JButton("Stavka"); 
      JButton    wstampa   = new JButton("\u0160tampa"); 
      wstampa.setMnemonic(KeyEvent.VK_P);
      JButton    wcancel   = new JButton(Fun.Convert("Clear")); 
      wcancel.setMnemonic(KeyEvent.VK_C);
      JButton    whelp     = new JButton(Fun.Convert("Pomo}")); 
      whelp.setMnemonic(KeyEvent.VK_H);
      wkomentar = new JButton("Komentar"); 
      wkomentar.setMnemonic(KeyEvent.VK_K);
      wkomentar1 = new JButton("Komentar"); 
      wkomentar1.setMnemonic(KeyEvent.VK_M);
      wartikli = new JButton("Artikli"); 
      wartikli.setMnemonic(KeyEvent.VK_A);
     
      JButton    wnazartd  = new JButton("Naziv artikla"); 
      wnazartd.setMnemonic(KeyEvent.VK_D);
      wnazartd.addActionListener(new ActionListener(){    
         public void actionPerformed(ActionEvent e){
             String [] par ={"","","","","","","","","" };
             par[0]=p_poduzece;
             par[1]=p_nivo;
             par[2]=p_skladiste;
             par[3]=p_trgovina;
             par[4]=p_godina;
             par[5]=p_status;
             par[6]="Vp03p20_komentar";
             try {

               // par[6] is overwritten with the operator before the call, so the program name set
               // just above never reaches the called screen. The same applies in the handlers
               // below.
               par[6]=p_operater;
               par[7]="0";
               par[8]="0";
               // The called dialog writes its result straight into w_nazartd.
               Vp03p20_komentar.main(par,w_nazartd);
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("  "));       
             }  
             catch(Exception ep) { 
                ep.printStackTrace();
             }

         }
      });

      wartikli.addActionListener(new ActionListener(){    
          public void actionPerformed(ActionEvent e){
              String [] par ={"","","","","","","","","" };
              par[0]=p_poduzece;
              par[1]=p_nivo;
              par[2]=p_skladiste;
              par[3]=p_trgovina;
              par[4]=p_godina;
              par[5]=p_status;
              par[6]="Vp03p01_1";
              try {
                par[6]=p_operater;
                par[7]="0";
                par[8]="0";
                // The article picker writes the chosen code into w_artikal. ctrl_art then resolves
                // it when that field loses focus.
                Mp25p01_art.main(par,w_artikal);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("  "));       
              }  
              catch(Exception ep) { 
                 ep.printStackTrace();
              }

          }
      });

      // Tabbing onto the Artikli button validates the whole header, but only while the header is
      // still editable.
      wartikli.addFocusListener(new FocusAdapter() {
          public void focusGained(FocusEvent e) {              
             if (w_datizd.isEditable()) {
               ctrl_all(); 
             }
          }
      });

      wkomentar.addActionListener(new ActionListener() {          
              public void actionPerformed(ActionEvent e){
                  String [] par ={"","","","","","","","","" };
                  par[0]=p_poduzece;
                  par[1]=p_nivo;
                  par[2]=p_skladiste;
                  par[3]=p_trgovina;
                  par[4]=p_godina;
                  par[5]=p_status;
                  par[6]="Vp03p20.top"; 
                  try {
                    par[6]=p_operater;
                    // par[7] names the comment slot, ".top" here and ".bot" for the end comment,
                    // so each button edits its own text.
                    par[7]="Vp03p20.top";
                    par[8]="0";
                    Mp50p01_komentar.main(par,w_komentar);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("  "));       
                  }  
                  catch(Exception ep) { 
                     ep.printStackTrace();
                  }

              }
      });

      wkomentar1.addActionListener(new ActionListener() {          
              public void actionPerformed(ActionEvent e){
                  String [] par ={"","","","","","","","","" };
                  par[0]=p_poduzece;
                  par[1]=p_nivo;
                  par[2]=p_skladiste;
                  par[3]=p_trgovina;
                  par[4]=p_godina;
                  par[5]=p_status;
                  par[6]="Vp03p20.bot";
                  try {
                    par[6]=p_operater;
                    par[7]="Vp03p20.bot";
                    par[8]="0";
                    // With company setting 9 on, an end comment that is still blank is first
                    // filled from the partner's DAP text before the editor opens.
                    if (w_dali_dap==1) {
                      if (w_komentar1.getText().trim().compareTo("")==0) {
                        // ctrl_sifpart has to run first, because it is the call expected to load
                        // tpartner_dap for the current partner.
                        ctrl_sifpart();
                        w_komentar1.setText(tpartner_dap);
                      }
                     }  
                    Mp50p01_komentar.main(par,w_komentar1);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("  "));       
                  }  
                  catch(Exception ep) { 
                     ep.printStackTrace();
                  }

              }
      });

      wok.addActionListener(new ActionListener(){    
          public void actionPerformed(ActionEvent e){
             poruka.setText(" ");
             // Nothing is written unless the whole screen passes ctrl_all.
             if (ctrl_all()) {
               poruka.setText(" ");
               try {
                   // Saving the item is one transaction. A false result from ins_data is turned
                   // into an exception so that it rolls back like an SQL error.
                   con.setAutoCommit(false);
                   if (!ins_data()) throw new Exception(" Greska kod dodavanja  !!");
                   con.commit();
                   // Totals are refreshed only after a successful commit.
                   refresh_sume();

               }
               catch (Exception sqle) {
                    try {
                        con.rollback();
                        con.setAutoCommit(true);
                        System.out.println("rollback");
                        Fun.ErrDialog(null,sqle.getLocalizedMessage());
                    }  
                    catch(Exception e1) {};
                    System.out.println("-------izlazima");
                   } 
               // Auto-commit is restored after both success and failure. In the failure path it is
               // also set inside the rollback block.
               try {
                  con.setAutoCommit(true);
               }   
               catch(Exception e1) {};   
             } 
           }
      });

      wispravak.addActionListener(new ActionListener(){    
         public void actionPerformed(ActionEvent e)  {           
            poruka.setText(" ");
            int yk = jt.getSelectedRow();
            try {
                if (yk > -1) {
                  // The table row is 0-based and citaj_stavku takes a 1-based item number, so row
                  // 0 is item 1.
                  citaj_stavku(yk+1); 
                }     
                else {
                    poruka.setForeground(Color.red);  
                    poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
                } 
            }
            catch(Exception ep) { 
               ep.printStackTrace();
            }             
         }
       });        

      wbrisanje.addActionListener(new ActionListener(){    
         public void actionPerformed(ActionEvent e)  {           
            poruka.setText(" ");
            try {
                // The item removed is the one whose number is shown in w_redbr, not the table
                // selection. A non-numeric value throws and is only printed.
                int pom_stavka = Integer.parseInt(w_redbr.getText().trim());
                // Item 1 is never deleted. The message tells the user to set its quantity to 0
                // instead.
                if (pom_stavka==1) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("NE MO\u017dE\u0160 BRISATI STAVKU BROJ 1 - STAVI KOLI\u010cINU NA 0")); 
                    return; 
                  } 
                boolean bBtn = Fun.DaNeDialog(null,Fun.Convert("@elite li stvarno brisati stavku ?"));
                if (bBtn) {
                       try {
                              // startaj transakciju  
                              con.setAutoCommit(false);
                              // Deletion is one transaction and a false result from brisi_stavku
                              // rolls it back.
                              if (!brisi_stavku()) throw new Exception(" Greska kod brisanje  !!");
                              con.commit();
                              // The calling list screen is refreshed only after a commit, and only
                              // when one was passed in.
                              if (parent!=null) parent.pomrefresh();
                              refresh_sume();
                   
                       }
                       catch (Exception sqle) {
                        try {
                            con.rollback();
                            con.setAutoCommit(true);
                            System.out.println("rollback");
                            Fun.ErrDialog(null,sqle.getLocalizedMessage());
                        }  
                        catch(Exception e1) {};
                        System.out.println("-------izlazima");
                       } 
                   try {
                      con.setAutoCommit(true);
                   }   
                   catch(Exception e1) {};   
                } 
            }
            catch(Exception ep) { 
               ep.printStackTrace();
            }
        }
       });
      wstavka.addActionListener(new ActionListener(){    
         public void actionPerformed(ActionEvent e)  {           
            poruka.setText(" ");
         }
       });

      wstampa.addActionListener(new ActionListener() {          
          public void actionPerformed(ActionEvent e){

              String [] par ={"","","","","","","","","","","","","" };
              par[0]=p_poduzece;
              par[1]=p_nivo;
              par[2]=p_skladiste;
              par[3]=p_trgovina;
              par[4]=p_godina;
              par[5]=p_status;
              par[6]="Vp03p20_3";
              try {
                par[6]=p_operater;
                par[7]=p_skladiste;
                // Printing uses insert_brojfak in both par[8] and par[10]. Every invoice type
                // whose tip_racuna flag is 1 is printed, so one click can produce up to three
                // prints.
                par[8]=insert_brojfak+"";
                par[9]="5";
                par[10]=insert_brojfak+"";
                if(tip_racuna_1==1) {
                  Vp03p20_31.main(par);
                }  
                if (tip_racuna_2==1) Vp03p20_32.main(par);
                if (tip_racuna_3==1) Vp03p20_33.main(par);
                poruka.setForeground(Color.green.darker());
                poruka.setText(Fun.Convert( " ")); 
              }  
              catch(Exception ep) { 
                 ep.printStackTrace();
              }

           }
         }); 
     // isprazni
     wcancel.addActionListener(new ActionListener(){    
          public void actionPerformed(ActionEvent e){ 
        	 clear_data();
          }
     });        
     // Help
     whelp.addActionListener(new ActionListener() {          
         public void actionPerformed(ActionEvent e){
             // Help is the PDF named after w_prghelp in the help directory.
             String[] ppp= {(helpDirectory+"/"+w_prghelp+".pdf")};
             try {Fun.run(ppp); 
             }
             catch(Exception e1) {
                e1.printStackTrace();
             }
             

          }
     });
     
     // focus
     w_brojizd.addFocusListener(new FocusAdapter() {
         public void focusGained(FocusEvent e) {              
           Fun.MyDebug("brojizd gained fokus="+w_brojizd.isEditable());
           // The read-only document number passes focus on: to the date while the header is
           // editable, otherwise straight to the article field.
           if (w_datizd.isEditable()) {
              w_datizd.requestFocus();
           }  
           else { 
               w_artikal.requestFocus();
           } 
         }
       });

     w_redbr.addFocusListener(new FocusAdapter() {
         public void focusGained(FocusEvent e) {             
        	 // The item number is computed, so focus moves on to the article.
        	 w_artikal.requestFocus();
         }
       });

     w_rabgla.addFocusListener(new FocusAdapter() {
         public void focusGained(FocusEvent e) {      
        	double pom_rabgla = 0.0;
         	pom_rabgla = MyDouble.parseDouble(w_rabgla.getText().trim() );
         	// Only an empty or zero header discount triggers the contract lookup, so a discount
         	// typed by hand is not replaced.
         	if (pom_rabgla==0) {
         	   citaj_ugovor();
         	}
         }
     });
     
     w_artikal.addFocusListener(new FocusAdapter() {
         public void focusGained(FocusEvent e) {      
           if (w_datizd.isEditable()) {
        	   wartikli.setEnabled(true);
        	   wartikli.setFocusable(true);
               // On the first item the extra header check ctrl_all_1 runs before entry starts. A
               // non-numeric w_redbr throws here.
               if (Integer.parseInt(w_redbr.getText().trim())==1){ 
                  ctrl_all_1();
               } 
            } 
         }
     });
    
     w_artikal.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent e) {  
            // Every time the field loses focus the article is resolved from the typed text,
            // including when focus moves to the picker button.
            ctrl_art();
         }
     });
     w_kolicina.addFocusListener(new FocusAdapter() {
         public void focusGained(FocusEvent e) {       
           Fun.MyDebug("------"+w_artikal.getText().trim());
           Fun.MyDebug("------"+w_sifart.getText().trim());
         }
     });
     w_kolicina.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent e) {              
            // The amount is recomputed before the weight, so the amount never depends on the
            // derived weight.
            ctrl_iznos();
            try {
            	if (w_dali_komadi_calc==1) {
            		double kkk = MyDouble.parseDouble(w_kolicina.getText().trim());
            		// The net weight is derived from the quantity when setting komadi_calc is on.
            		// For example 12 × 0.25 = 3.00. If parsing fails, the weight is set to 0.
            		double result =  Fun.round(kkk*tartikli_sadrjm,2);            		
                    w_tezina.setValue(new Double(result));
            	}
            }
            catch (Exception sqle) {
                w_tezina.setValue(new Double(0));             	
        	    Fun.MyDebug("_iznos- 2");
            }
         }
     });
     w_tezina.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent e) {              
             try {
               	double ttt = MyDouble.parseDouble(w_tezina.getText().trim());             	
             	// On leaving the weight field, the value is recalculated only when it is 0. A
             	// weight typed by hand is kept.
             	if (w_dali_komadi_calc==1 && ttt == 0) {
               		double kkk = MyDouble.parseDouble(w_kolicina.getText().trim());
               		double result =  Fun.round(kkk*tartikli_sadrjm,2);  
                       w_tezina.setValue(new Double(result));
               	}
               }
               catch (Exception sqle) {
                   w_tezina.setValue(new Double(0));             	
           	       Fun.MyDebug("_iznos- 2");
               }
         }
     });


     w_cijena.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent e) {
        	double pom_cijena = MyDouble.parseDouble(w_cijena.getText().trim() );
        	Fun.MyDebug( " pom cijena ="+pom_cijena);
        	Fun.MyDebug( " tecaj      ="+tvaluta_tecaj);
            Fun.MyDebug( " jedinica   ="+tvaluta_jedinica);
        	// Converts a domestic price to the currency price: price / rate / unit, rounded to
        	// w_zaokruzi_dev places. For example 750 / 7.5 / 1 = 100.00. A rate or unit of 0 gives
        	// an infinite or NaN result.
        	double pom_cijenad = Fun.round( ( pom_cijena/tvaluta_tecaj/tvaluta_jedinica ) ,  w_zaokruzi_dev);
        	w_cijenad.setValue(new Double( pom_cijenad ));
        	ctrl_iznos(); 	
          }
     });

     w_cijenad.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent e) {
        	double pom_cijenad = MyDouble.parseDouble(w_cijenad.getText().trim() );
        	// The reverse conversion: currency price × rate / unit. For example 100 × 7.5 / 1 =
        	// 750.00. The amount is recomputed after either price changes.
        	double pom_cijena = Fun.round( ( pom_cijenad*tvaluta_tecaj/tvaluta_jedinica ) ,  w_zaokruzi_dev);
        	w_cijena.setValue(new Double( pom_cijena ));
        	ctrl_iznos(); 	
          }
     });

     w_rabat.addFocusListener(new FocusAdapter() {
         public void focusGained(FocusEvent e) {            	  
         	double pom_rabgla =0.0;
         	pom_rabgla = MyDouble.parseDouble(w_rabat.getText().trim() );
            // prazan rabat stavke preuzima glavni rabat
            if (pom_rabgla==0) {
               pom_rabgla =  MyDouble.parseDouble(w_rabgla.getText().trim() ) ;	
               w_rabat.setValue(new Double(pom_rabgla));
            }
         }
     });
     
     w_rabat.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent e) {  
            // Recomputed on leaving the field, so a discount copied from the header also reaches
            // the amount.
            ctrl_iznos();
         }
     });
     w_tecaj.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent e) {  
        	 // After a rate is edited, the currency is checked again.
        	 ctrl_sifval();
         }
     });

     JPanel por = new JPanel();
     por.setLayout(new GridLayout());
     por.add(poruka);
     por.setPreferredSize(new Dimension(590, 20)); 

     int w_x_koord    = 190;
     int w_x_koord1   = 290;
     int w_x_koord2   = 490;
     
     // Every name here must match the key used in textControlsPane.add below. Positions chain from
     // each other, so moving one anchor such as w_datizd or jsp shifts everything placed relative
     // to it.
     String [] constraints = new String[] {
         "l_brojizd.top=form.top+15",    
         "l_brojizd.left=form.left+60",
         "w_brojizd.top=l_brojizd.top",
         "w_brojizd.left=form.left+"+w_x_koord,
         "l_datizd.top=l_brojizd.top",
         "l_datizd.left=form.left+"+w_x_koord1,
         "w_datizd.top=l_brojizd.top",
         "w_datizd.left=form.left+"+w_x_koord2,

         "l_sifpart.top=l_brojizd.bottom+6",  
         "l_sifpart.left=form.left+60",
         "w_sifpart.top=l_sifpart.top",
         "w_sifpart.left=form.left+"+w_x_koord,
         "Csifpart.top=l_sifpart.top",
         "Csifpart.left=form.left+"+w_x_koord1, 
         "Csifpart.right=w_datizd.right", 

         "l_sifskla.top=l_sifpart.bottom+6",  
         "l_sifskla.left=form.left+60",
         "w_sifskla.top=l_sifskla.top",
         "w_sifskla.left=form.left+"+w_x_koord,
         "Csifskla.top=l_sifskla.top",
         "Csifskla.left=form.left+"+w_x_koord1, 
         "Csifskla.right=w_datizd.right", 

         "l_sifprom.top=l_sifskla.bottom+10",  
         "l_sifprom.left=form.left+60",
         "w_sifprom.top=l_sifprom.top",
         "w_sifprom.left=form.left+"+w_x_koord,
         "Csifprom.top=l_sifprom.top",
         "Csifprom.left=form.left+"+w_x_koord1, 
         "Csifprom.right=w_datizd.right", 

         "l_obracpp.top=l_sifprom.bottom+10",  
         "l_obracpp.left=form.left+60",
         "w_obracpp.top=l_obracpp.top",
         "w_obracpp.left=form.left+"+w_x_koord,
         "Cobracpp.top=l_obracpp.top",
         "Cobracpp.left=form.left+"+w_x_koord1, 
         "Cobracpp.right=w_datizd.right",

         "l_rabgla.top=l_obracpp.bottom+10",  
         "l_rabgla.left=form.left+60",
         "w_rabgla.top=l_rabgla.top",
         "w_rabgla.left=form.left+"+w_x_koord,
         "l_dvo.top=l_rabgla.top",
         "l_dvo.left=form.left+"+w_x_koord1, 
         "w_dvo.top=l_dvo.top",
         "w_dvo.right=w_datizd.right",

         "l_komentar.top=l_dvo.bottom+6",  
         "l_komentar.left=form.left+60",
         "komentar_pane.top=l_komentar.top",
         "komentar_pane.left=form.left+"+w_x_koord,
         "wkomentar.top=l_komentar.top", 
         "wkomentar.left=komentar_pane.right+10",

         "l_sifval.top=komentar_pane.bottom+6",  
         "l_sifval.left=form.left+60",
         "w_sifval.top=l_sifval.top",
         "w_sifval.left=form.left+"+w_x_koord,
         "Csifval.top=l_sifval.top",
         "Csifval.left=form.left+"+w_x_koord1, 

         "l_tecaj.top=l_sifval.top",
         "l_tecaj.right=w_datizd.right", 

         "w_tecaj.top=l_tecaj.top",  
         "w_tecaj.right=komentar_pane.right",

         "l_sifdrz.top=l_tecaj.bottom+10",  
         "l_sifdrz.left=form.left+60",
         "w_sifdrz.top=l_sifdrz.top",
         "w_sifdrz.left=form.left+"+w_x_koord,
         "Cdrzava.top=l_sifdrz.top",
         "Cdrzava.left=form.left+"+w_x_koord1, 

         "l_nadzor.top=l_sifdrz.top",
         "l_nadzor.left=l_tecaj.left",

         "w_nadzor.top=l_nadzor.top",
         "w_nadzor.left=w_tecaj.left", 
         
         // stavke
         "linija1.top=l_sifdrz.bottom",
         "linija1.left=form.left+60",
         // prvi red
         "l_redbr.top=linija1.bottom",
         "l_redbr.left=form.left+60",
         "w_redbr.top=l_redbr.bottom+4",
         "w_redbr.left=l_redbr.left",

         "l_artikal.top=linija1.bottom",
         "l_artikal.left=w_redbr.right+10",
         "w_artikal.top=l_artikal.bottom+4",
         "w_artikal.left=l_artikal.left",

         "l_sifart.top=linija1.bottom",
         "l_sifart.left=w_artikal.right+10",
         "w_sifart.top=l_sifart.bottom+4",
         "w_sifart.left=l_sifart.left",

         "Cartikli.top=w_sifart.top",
         "Cartikli.left=w_sifart.right+10", 

         "l_jm.top=linija1.bottom",
         "l_jm.left=Cartikli.right+10",
         "w_jm.top=l_jm.bottom+4",
         "w_jm.left=l_jm.left",

         "l_kolicina.top=linija1.bottom",
         "l_kolicina.left=w_jm.right+10",
         "w_kolicina.top=l_kolicina.bottom+4",
         "w_kolicina.left=l_kolicina.left",

         "l_komada.top=linija1.bottom",
         "l_komada.left=w_kolicina.right+10",
         "w_komada.top=l_komada.bottom+4",
         "w_komada.left=l_komada.left",

         "l_tezina.top=linija1.bottom",
         "l_tezina.left=w_komada.right+10",
         "w_tezina.top=l_tezina.bottom+4",
         "w_tezina.left=l_tezina.left",

         "l_bruto.top=linija1.bottom",
         "l_bruto.left=w_tezina.right+10",
         "w_bruto.top=l_bruto.bottom+4",
         "w_bruto.left=l_bruto.left",

         "l_cijena.top=w_redbr.bottom+10",
         "l_cijena.left=w_artikal.left",
         "w_cijena.top=l_cijena.bottom+4",
         "w_cijena.left=l_cijena.left",

         "l_cijenad.top=l_cijena.top",
         "l_cijenad.left=w_sifart.left",
         "w_cijenad.top=l_cijenad.bottom+4",
         "w_cijenad.left=l_cijenad.left",

         "l_rabat.top=l_cijena.top",
         "l_rabat.left=Cartikli.left+30",
         "w_rabat.top=l_rabat.bottom+4",
         "w_rabat.left=l_rabat.left",

         "l_iznos.top=l_rabat.top",
         "l_iznos.left=l_rabat.right+30",
         "w_iznos.top=l_iznos.bottom+4",
         "w_iznos.left=l_iznos.left",

         "l_iznosd.top=l_iznos.top",
         "l_iznosd.left=l_iznos.right+60",
         "w_iznosd.top=l_iznosd.bottom+4",
         "w_iznosd.left=l_iznosd.left",

         "wartikli.bottom=w_iznosd.bottom",
         "wartikli.left=wkomentar.left",
         "wartikli.right=wkomentar.right",

         "wnazartd.bottom=w_iznosd.bottom", 
         "wnazartd.right=wartikli.left-10",

         "jsp.top=form.top+360",  
         "jsp.left=form.left",
         "jsp.right=form.right",
         "jsp.bottom=por.top-60",

         "jspSume.top=jsp.bottom",  
         "jspSume.left=form.left",
         "jspSume.right=jsp.right",
         "jspSume.bottom=jspSume.top+20", 

         "l_komentar1.top=jspSume.bottom+6",  
         "l_komentar1.left=form.left+60",
         "komentar_pane1.top=l_komentar1.top",
         "komentar_pane1.left=form.left+"+w_x_koord,
         "wkomentar1.top=l_komentar1.top", 
         "wkomentar1.left=komentar_pane1.right+10",

         "por.bottom=wcancel.top-4",  
         "por.hcenter=form.hcenter",
         
         "wok.bottom=form.bottom-8",   
         "wok.left=form.left+180",

         "wispravak.bottom=form.bottom-8",   
         "wispravak.top=wok.top",       
         "wispravak.left=wok.right+4",

         "wbrisanje.bottom=form.bottom-8",   
         "wbrisanje.top=wok.top",
         "wbrisanje.left=wispravak.right+4",

         "wstampa.bottom=form.bottom-8",   
         "wstampa.top=wok.top",
         "wstampa.left=wbrisanje.right+4",

         "wcancel.bottom=wok.bottom",   
         "wcancel.top=wok.top",
         "wcancel.left=wstampa.right+4",

         "whelp.bottom=wcancel.bottom",
         "whelp.top=wcancel.top",
         "whelp.left=wcancel.right+4"

     };

     XmFormLayout mfm =new XmFormLayout(constraints);
     mfm.setDebug(false);
     textControlsPane.setLayout(mfm); 
     textControlsPane.setPreferredSize(new Dimension(800, 600));

     textControlsPane.add("l_brojizd", l_brojizd);
     textControlsPane.add("w_brojizd", w_brojizd);
     textControlsPane.add("l_datizd", l_datizd);
     textControlsPane.add("w_datizd", w_datizd);
     textControlsPane.add("l_sifpart", l_sifpart);
     textControlsPane.add("w_sifpart", w_sifpart);
     textControlsPane.add("Csifpart", Csifpart);
     textControlsPane.add("l_sifskla", l_sifskla);
     textControlsPane.add("w_sifskla", w_sifskla);
     textControlsPane.add("Csifskla", Csifskla);
     textControlsPane.add("l_sifprom", l_sifprom);
     textControlsPane.add("w_sifprom", w_sifprom);
     textControlsPane.add("Csifprom", Csifprom);

     textControlsPane.add("l_obracpp", l_obracpp);
     textControlsPane.add("w_obracpp", w_obracpp);
     textControlsPane.add("Cobracpp", Cobracpp);

     textControlsPane.add("l_rabgla", l_rabgla);
     textControlsPane.add("w_rabgla", w_rabgla);

     textControlsPane.add("l_dvo", l_dvo);
     textControlsPane.add("w_dvo", w_dvo);

     textControlsPane.add("l_komentar", l_komentar);
     textControlsPane.add("komentar_pane", komentar_pane);
     textControlsPane.add("wkomentar", wkomentar);

     textControlsPane.add("l_sifval", l_sifval);
     textControlsPane.add("w_sifval", w_sifval);
     textControlsPane.add("Csifval", Csifval);

     textControlsPane.add("l_tecaj", l_tecaj);
     textControlsPane.add("w_tecaj", w_tecaj); 

     textControlsPane.add("l_sifdrz", l_sifdrz);
     textControlsPane.add("w_sifdrz", w_sifdrz);
     textControlsPane.add("Cdrzava", Cdrzava);

     textControlsPane.add("l_nadzor", l_nadzor);
     textControlsPane.add("w_nadzor", w_nadzor);

     textControlsPane.add("linija1", linija1);
     textControlsPane.add("l_redbr", l_redbr);
     textControlsPane.add("w_redbr", w_redbr);
     textControlsPane.add("l_artikal", l_artikal);
     textControlsPane.add("w_artikal", w_artikal);
     textControlsPane.add("l_sifart", l_sifart);
     textControlsPane.add("w_sifart", w_sifart);
     textControlsPane.add("Cartikli", Cartikli);
     textControlsPane.add("l_jm", l_jm);
     textControlsPane.add("w_jm", w_jm);
     textControlsPane.add("l_kolicina", l_kolicina);
     textControlsPane.add("w_kolicina", w_kolicina);
     textControlsPane.add("l_komada", l_komada);
     textControlsPane.add("w_komada", w_komada);
     textControlsPane.add("l_tezina", l_tezina);
     textControlsPane.add("w_tezina", w_tezina);
     textControlsPane.add("l_bruto", l_bruto);
     textControlsPane.add("w_bruto", w_bruto);
     textControlsPane.add("l_cijena", l_cijena);
     textControlsPane.add("w_cijena", w_cijena);  
     textControlsPane.add("l_cijenad", l_cijenad);
     textControlsPane.add("w_cijenad", w_cijenad);
     textControlsPane.add("l_rabat", l_rabat);
     textControlsPane.add("w_rabat", w_rabat);
     textControlsPane.add("l_iznos", l_iznos);
     textControlsPane.add("w_iznos", w_iznos);
     textControlsPane.add("l_iznosd", l_iznosd);
     textControlsPane.add("w_iznosd", w_iznosd);    
     textControlsPane.add("wartikli", wartikli);

     textControlsPane.add("jsp", jsp);
     textControlsPane.add("jspSume", jspSume);

     textControlsPane.add("l_komentar1", l_komentar1);
     textControlsPane.add("komentar_pane1", komentar_pane1);
     textControlsPane.add("wkomentar1", wkomentar1);
     
     textControlsPane.add("por", por);
     textControlsPane.add("wcancel", wcancel);
     textControlsPane.add("whelp", whelp);
     textControlsPane.add("wok", wok);
     textControlsPane.add("wstampa", wstampa);
     textControlsPane.add("wispravak", wispravak);
     textControlsPane.add("wbrisanje", wbrisanje);
     textControlsPane.add("wnazartd", wnazartd);
     
     setContentPane(textControlsPane);
     
     // An existing document is loaded only when a positive number was passed in. The next item
     // number is computed in either case and shown in w_redbr.
     if (p_brojizd>0) citaj_podatke();
     citaj_broj_stavke();
     w_redbr.setValue(new Integer(w_broj_stavke)); 
     
     w_artikal.requestFocus();
     
     // Pieces, weight and discount fields are locked according to the company checks read at the
     // start. Locked fields also drop out of the tab order.
     if (w_dali_komadi==0) {
        w_komada.setEditable(false);
        w_komada.setFocusable(false);
     }
     if (w_dali_netto==0) {
         w_tezina.setEditable(false);
         w_tezina.setFocusable(false);
         w_bruto.setEditable(false);
         w_bruto.setFocusable(false);
     } 
     if (w_dali_rabat==0) {
         w_rabat.setEditable(false);
         w_rabat.setFocusable(false);
     } 
     
  }
  
  
}
