/*
 * A search-filter dialog: it loads settings through IniXml, opens a JDBC connection, and shows
 * from/to ranges for partner code, transaction type code, date and document number, plus a
 * free-text field and an invoice/issue-note checkbox. Pressing Ok, or leaving the text field for
 * anything other than Ok or help, turns the inputs into one SQL condition string that starts with
 * " and ". It stores that string in the parent's sql_filter and calls the parent's pomrefresh. It
 * then hides and disposes the dialog and closes the connection. The constructor, or the static
 * main helper that wraps it, needs the parent and seven startup arguments.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Vp03p05_61 extends MyJFrame implements ActionListener  {

/**
 * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf".
 */
public  	String    w_prghelp="Vp03p05_61";

public  	String			helpDirectory="",databaseDirectory="",sNameOfPdf="",
                        acrobatpath="",pdfDirectory="";
public  	String      dbDriver="",dbUrl="",dbUser="",dbPassword="",
                        dateFormat="";

public  	Connection 	con;
public  	String     	naziv_cjenika="Porezne_stope";

/**
 * The anonymous listeners use this self-reference to hide and dispose the dialog after Ok.
 */
public Vp03p05_61 frame ;    // prozor
/**
 * Receives the built condition in sql_filter, and its pomrefresh is called once Ok has set that
 * filter.
 */
public Vp03p05    parent ;	 // parent

/**
 * The constructor overwrites these defaults from args[0] to args[6]; p_poduzece goes to all four
 * combos and p_godina sets the year of the starting date.
 */
public  	String     p_poduzece="0";
public  	String     p_nivo="0";
public  	String     p_skladiste="0";
public  	String     p_trgovina="0";
public  	String     p_godina="0";
public  	String     p_status="0";
public  	String     p_operater="";

/**
 * Shown in red; the Ok handler resets it to a single space before refreshing the parent.
 */
protected JLabel           poruka;
public    String            werrmsg   = "";


/**
 * Each od/do pair becomes one SQL "between od and do" clause, so a pair with od greater than do
 * matches no rows.
 */
public JFormattedTextField    w_sifpartod,
									w_sifpartdo,
									w_sifpromod,
									w_sifpromdo,
									w_datumod,
									w_datumdo,
									w_bropriod,
									w_broprido,
									w_uvjet;

public Tpartner_Combo      Csifpartod,Csifpartdo;
public TvrpromVpi_Combo		Csifpromod,Csifpromdo;

/**
 * When selected, the number range filters t1.brojfak; otherwise it filters t1.brojizd.
 */
public JCheckBox           	b_faktura;

public Vp03p05_61(String[] args, Vp03p05 prnt) throws ParseException
{
  super.setTitle(Fun.Convert("Tra`enje (po svim godinama) "));

  setSize(840,250);

  frame   = this ;
  parent  = prnt ;

  // args must hold at least seven entries; a shorter array throws ArrayIndexOutOfBoundsException,
  // which main catches and shows in an error dialog.
  p_poduzece = args[0]; 
  p_nivo     = args[1];    
  p_skladiste= args[2];
  p_trgovina = args[3];
  p_godina   = args[4]; 
  p_status   = args[5];	    
  p_operater = args[6];

  try
  {
   // The settings must be loaded before the IniXml.opcije lookups below; a failure is only
   // printed, and construction goes on.
   IniXml.IniXml() ;
  }
  catch (Exception ep)
  {
   ep.printStackTrace();
  }


  // Closing the window with the title-bar button closes the connection. Any exception is
  // swallowed, including the NullPointerException when the connect step left con null.
  addWindowListener(new WindowAdapter()
  {
    public void windowClosing(WindowEvent e)
    {
      try
      {
       con.close() ;
      } catch (Exception ep) {}
    }
  });

 

  // Each setting is read with a fallback value passed as the second argument.
  helpDirectory    	 = IniXml.opcije.get("helpDirectory"    ,"N/A");
  databaseDirectory 	 = IniXml.opcije.get("databaseDirectory" ,"N/A");
  pdfDirectory   	 = IniXml.opcije.get("pdfDirectory"   ,"N/A");
  acrobatpath    	 = IniXml.opcije.get("acrobatpath"    ,"N/A");
  dbDriver   	    = IniXml.opcije.get("dbDriver"    ,"N/A");
  dbUrl   	 	    = IniXml.opcije.get("dbUrl"    ,"N/A");
  dbUser      	    = IniXml.opcije.get("dbUser"   ,"N/A");
  dbPassword      	 = IniXml.opcije.get("dbPassword"   ,"N/A");

  // The name is built by plain concatenation with no separator, so pdfDirectory must already end
  // with one.
  sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

  dateFormat         = IniXml.opcije.get("dateFormat"         ,"dd/MM/yyyy");

  // DB connect
  try
  {
     	String databaseDriverName = dbDriver;
       	// The driver class is loaded by name before DriverManager is asked for a connection; on
       	// any failure con stays null, and the dialog still opens.
       	Class.forName(databaseDriverName).newInstance();
       	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
  }
  catch (Exception sqle)
  {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }

 //output formats
  DecimalFormat     f_bropri = new DecimalFormat("#####0");
  DecimalFormat     f_sifpart = new DecimalFormat("#######0");
  DecimalFormat     f_sifprom = new DecimalFormat("###0");
  SimpleDateFormat  f_datum  = new SimpleDateFormat(dateFormat);
  MaskFormatter     f_naziv  = new MaskFormatter("******************************");


  w_sifpartod        = new JFormattedTextField(f_sifpart);
  w_sifpartdo        = new JFormattedTextField(f_sifpart);
 
  w_sifpromod        = new JFormattedTextField(f_sifprom);
  w_sifpromdo        = new JFormattedTextField(f_sifprom);

  w_datumod       = new JFormattedTextField(f_datum);
  w_datumdo       = new JFormattedTextField(f_datum);

  w_bropriod      = new JFormattedTextField(f_bropri);
  w_broprido      = new JFormattedTextField(f_bropri);

  w_uvjet         = new JFormattedTextField(f_naziv);



  Calendar calendar = Calendar.getInstance();
  calendar.add(Calendar.DATE, -5);
  // The defaults span the widest ranges (partner 0–99999999, type 0–9999, number 0–999999), so an
  // untouched form does not narrow those columns.
  w_sifpartod.setValue(new Integer(0));
  w_sifpartdo.setValue(new Integer(99999999));

  w_sifpromod.setValue(new Integer(0));
  w_sifpromdo.setValue(new Integer(9999));


  w_datumod.setValue(calendar.getTime());
  w_datumdo.setValue(new java.util.Date());

  w_bropriod.setValue(new Integer(0));
  w_broprido.setValue(new Integer(999999));

  // A single space in the mask trims to an empty string, so by default no comment filter is added.
  w_uvjet.setValue(new String(" "));

  // The final start date is January 1 of year p_godina, with the time of day taken from
  // w_datumdo's current value; this replaces the value set a few lines above. A non-numeric
  // p_godina throws NumberFormatException here.
  GregorianCalendar dod = new GregorianCalendar();
  dod.setTime((java.util.Date) (w_datumdo.getValue()));
  dod.set(Calendar.DATE,1);
  dod.set(Calendar.MONTH,Calendar.JANUARY);
  dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
  java.util.Date   odset = new java.util.Date();
  odset.setTime(dod.getTimeInMillis());
  w_datumod.setValue(odset);





  // Each combo is built on its code field, with width argument 15 and the company from p_poduzece.
  Csifpartod = new Tpartner_Combo(w_sifpartod,15,p_poduzece);
  Csifpartdo = new Tpartner_Combo(w_sifpartdo,15,p_poduzece);

  Csifpromod  = new TvrpromVpi_Combo(w_sifpromod ,15,p_poduzece);
  Csifpromdo  = new TvrpromVpi_Combo(w_sifpromdo ,15,p_poduzece);

  b_faktura   = new JCheckBox();

  JLabel w_sifpartodLabel    = new JLabel(Fun.Convert("Od partnera "));
  JLabel w_sifpartdoLabel    = new JLabel(Fun.Convert("do "));

  JLabel w_sifpromodLabel    = new JLabel(Fun.Convert("Od vr.prom  "));
  JLabel w_sifpromdoLabel    = new JLabel(Fun.Convert("do "));

  JLabel w_datumodLabel   = new JLabel(Fun.Convert("Od izdatnice "));
  JLabel w_datumdoLabel   = new JLabel(Fun.Convert("do "));

  JLabel w_bropriodLabel  = new JLabel(Fun.Convert("Od izdatnice "));
  JLabel w_bropridoLabel  = new JLabel(Fun.Convert("do "));

  JLabel w_uvjetLabel     = new JLabel(Fun.Convert("Tekst : "));

  JLabel bl_faktura       = new JLabel(Fun.Convert("Faktura"));


  w_sifpartodLabel.setLabelFor(w_sifpartod);
  w_sifpartdoLabel.setLabelFor(w_sifpartdo);

  w_sifpromodLabel.setLabelFor(w_sifpromod);
  w_sifpromdoLabel.setLabelFor(w_sifpromdo);

  w_datumodLabel.setLabelFor(w_datumod);
  w_datumdoLabel.setLabelFor(w_datumdo);

  w_bropriodLabel.setLabelFor(w_bropriod);
  w_bropridoLabel.setLabelFor(w_broprido);
  w_uvjetLabel.setLabelFor(w_uvjet);
  bl_faktura.setLabelFor(b_faktura);

  w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
  w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
  w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
  w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
  w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
  w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
  w_bropriod.setToolTipText(Fun.Convert("Izdatnica od koje se listaju podaci"));
  w_broprido.setToolTipText(Fun.Convert("Izdatnica do kojeg se listaju podaci"));
  w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,račun ili dostavnica"));

  b_faktura.setToolTipText(Fun.Convert("Da li da traži po izdatnici ili fakturi ?"));
  // Starts selected, so by default the number range is checked against invoice numbers.
  b_faktura.setSelected(true);


  w_sifpartod.setColumns(5);
  w_sifpartdo.setColumns(5);
  w_sifpromod.setColumns(3);
  w_sifpromdo.setColumns(3);
  w_datumod.setColumns(6);
  w_datumdo.setColumns(6);
  w_bropriod.setColumns(5);
  w_broprido.setColumns(5);
  w_uvjet.setColumns(15);

  poruka = new JLabel("                                      ");
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


  JPanel textControlsPane = new JPanel();
  GridBagLayout      gridbag = new GridBagLayout();
  GridBagConstraints c       = new GridBagConstraints();
  // One constraints object serves every cell. gridx, gridy, gridwidth and gridheight are set
  // before each add, while anchor, fill, weights and the 5-pixel left inset carry over.
  c.insets.left = 5;

  textControlsPane.setLayout(gridbag);
  c.anchor = GridBagConstraints.WEST;
  c.fill = GridBagConstraints.NONE;      //reset to default
  c.weightx = 0.0;                       //reset to default
  c.weighty = 0.0;                       //reset to default


  c.gridx = 0;c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_datumodLabel, c);
  textControlsPane.add(w_datumodLabel);

  c.gridx = 1;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;
  gridbag.setConstraints(w_datumod, c);
  textControlsPane.add(w_datumod);

  c.gridx = 3;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;
  gridbag.setConstraints(w_datumdoLabel, c);
  textControlsPane.add(w_datumdoLabel);

  c.gridx = 4;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;
  gridbag.setConstraints(w_datumdo, c);
  textControlsPane.add(w_datumdo);


  c.gridx = 0;c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_sifpartodLabel, c);
  textControlsPane.add(w_sifpartodLabel);

  c.gridx = 1;c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;
  gridbag.setConstraints(w_sifpartod, c);
  textControlsPane.add(w_sifpartod);

  c.gridx = 2;c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;
  gridbag.setConstraints(Csifpartod, c);
  textControlsPane.add(Csifpartod);

  c.gridx = 3;c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;
  gridbag.setConstraints(w_sifpartdoLabel, c);
  textControlsPane.add(w_sifpartdoLabel);

  c.gridx = 4;c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;
  gridbag.setConstraints(w_sifpartdo, c);
  textControlsPane.add(w_sifpartdo);

  c.gridx = 5;c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;
  gridbag.setConstraints(Csifpartdo, c);
  textControlsPane.add(Csifpartdo);



  c.gridx = 0;c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_sifpromodLabel, c);
  textControlsPane.add(w_sifpromodLabel);

  c.gridx = 1;c.gridy = 3;c.gridwidth = 1;c.gridheight = 1;
  gridbag.setConstraints(w_sifpromod, c);
  textControlsPane.add(w_sifpromod);

  c.gridx = 2;c.gridy = 3;c.gridwidth = 1;c.gridheight = 1;
  gridbag.setConstraints(Csifpromod, c);
  textControlsPane.add(Csifpromod);

  c.gridx = 3;c.gridy = 3;c.gridwidth = 1;c.gridheight = 1;
  gridbag.setConstraints(w_sifpromdoLabel, c);
  textControlsPane.add(w_sifpromdoLabel);

  c.gridx = 4;c.gridy = 3;c.gridwidth = 1;c.gridheight = 1;
  gridbag.setConstraints(w_sifpromdo, c);
  textControlsPane.add(w_sifpromdo);

  c.gridx = 5;c.gridy = 3;c.gridwidth = 1;c.gridheight = 1;
  gridbag.setConstraints(Csifpromdo, c);
  textControlsPane.add(Csifpromdo);

  c.gridx = 0;c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_bropriodLabel, c);
  textControlsPane.add(w_bropriodLabel);

  c.gridx = 1;c.gridy = 4;c.gridwidth = 1;c.gridheight = 1;
  gridbag.setConstraints(w_bropriod, c);
  textControlsPane.add(w_bropriod);

  c.gridx = 3;c.gridy = 4;c.gridwidth = 1;c.gridheight = 1;
  gridbag.setConstraints(w_bropridoLabel, c);
  textControlsPane.add(w_bropridoLabel);

  c.gridx = 4;c.gridy = 4;c.gridwidth = 1;c.gridheight = 1;
  gridbag.setConstraints(w_broprido, c);
  textControlsPane.add(w_broprido);

  c.gridx = 0;c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(bl_faktura, c);
  textControlsPane.add(bl_faktura);

  c.gridx = 1;c.gridy = 5;c.gridwidth = 1;c.gridheight = 1;
  gridbag.setConstraints(b_faktura, c);
  textControlsPane.add(b_faktura);

  c.gridx = 0;c.gridy = 6; c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_uvjetLabel, c);
  textControlsPane.add(w_uvjetLabel);

  c.gridx = 1;c.gridy = 6;c.gridwidth = 2;c.gridheight = 1;
  gridbag.setConstraints(w_uvjet, c);
  textControlsPane.add(w_uvjet);


  // REMAINDER makes the message label span to the end of its row, centered.
  c.gridwidth = GridBagConstraints.REMAINDER; //end row
  c.anchor = GridBagConstraints.CENTER;
  c.gridx = 0;c.gridy = 2;
  gridbag.setConstraints(poruka,c);
  textControlsPane.add(poruka);


  textControlsPane.setBorder(BorderFactory.createCompoundBorder(
       BorderFactory.createTitledBorder(""),
       BorderFactory.createEmptyBorder(5,5,5,5)));



  JPanel leftPane  = new JPanel();
  BoxLayout leftBox    = new BoxLayout(leftPane ,BoxLayout.Y_AXIS);
  leftPane.setLayout(leftBox);

  leftPane.add(textControlsPane);


  JPanel buttonPane = new JPanel();

  // Only Ok and help are added to the button pane further down.
  JButton  wok       = new JButton("Ok");
  JButton  wcancel   = new JButton(Fun.Convert("Clear"));
  JButton  whelp     = new JButton(Fun.Convert("Pomo}"));

  wok.setMnemonic( KeyEvent.VK_O );
  wcancel.setMnemonic( KeyEvent.VK_O );
  whelp.setMnemonic( KeyEvent.VK_H );

  wok.addActionListener(new ActionListener()
  {
      public void actionPerformed(ActionEvent e)

      {
          // With the defaults and the checkbox on, the result looks like " and t1.sifpart between
          // 0 and 99999999 and t1.sifprom between 0 and 9999 and t1.datizd between 'YYYY-MM-DD'
          // and 'YYYY-MM-DD' and t1.brojfak between 0 and 999999".
          String where="";


          where = where + " and t1.sifpart between " +vrijednost(w_sifpartod)+" and "+vrijednost(w_sifpartdo);

          where = where + " and t1.sifprom between " +vrijednost(w_sifpromod)+" and "+vrijednost(w_sifpromdo);



          // The date text must have the day at positions 0–1, the month at 3–4 and the year from 6
          // on, as in dd/MM/yyyy. Shorter text throws StringIndexOutOfBoundsException, and a bad
          // value makes java.sql.Date.valueOf throw IllegalArgumentException. Either one leaves
          // the listener with no filter set and the window open.
          String ddd1   = w_datumod.getText().trim();
          String dday   = ddd1.substring(0,2);
          String dmonth = ddd1.substring(3,5);
          String dyear  = ddd1.substring(6);

          where = where + " and t1.datizd between '"+ java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";

          ddd1   = w_datumdo.getText().trim();
          dday   = ddd1.substring(0,2);
          dmonth = ddd1.substring(3,5);
          dyear  = ddd1.substring(6);

          where = where + " and '"+ java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";


          // The same pair of number fields serves both columns; the checkbox picks which column it
          // filters.
          if (b_faktura.isSelected())
          {
             where = where + " and t1.brojfak between " +vrijednost(w_bropriod)+" and "+vrijednost(w_broprido);
          }
          else
          {
          where = where + " and t1.brojizd between " +vrijednost(w_bropriod)+" and "+vrijednost(w_broprido);
          }


         // An empty or all-blank text adds nothing, so the filter keeps only the range clauses.
         if (w_uvjet.getText().trim().compareTo("") == 0)
         {
            where =where ;
         }
         else
         {
             // quotes doubled so the text stays inside the SQL literal
             where = where + " and (    upper(t1.komentar)   like '%"+
			           w_uvjet.getText().trim().toUpperCase().replace("'", "''")   +"%')";
         }



         // The whole previous filter on the parent is replaced, not appended to.
         parent.sql_filter = where ;
         poruka.setText(" ");
         parent.pomrefresh() ;
         // The window is hidden and disposed right after the refresh. The connection opened in the
         // constructor is closed here, since dispose does not fire windowClosing.
         frame.setVisible(false) ;
         frame.dispose()         ;
         try
         {
          con.close() ;
         } catch (Exception ec) {}

     }
  });

  wcancel.addActionListener(new ActionListener()
  {
      public void actionPerformed(ActionEvent e)
      {
     }
  });


  whelp.addActionListener(new ActionListener()
  {
    public void actionPerformed(final ActionEvent event)
    {
        // Fun.run receives a one-element array holding the help PDF path; any failure is only
        // printed.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"} ;
        try
        {
           Fun.run(ppp);
        } catch (Exception e) {e.printStackTrace();};
    }
  });

  // Leaving the text field runs the search at once. Moving to Ok or help is skipped so that Ok
  // does not run twice and help stays reachable.
  w_uvjet.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent e)
         {
           // When focus leaves the window, the opposite component is null, which is neither
           // button, so the search still runs.
           if (e.getOppositeComponent() == wok || e.getOppositeComponent() == whelp) return;
           wok.doClick();
         }
  });



  buttonPane.add(wok);
  buttonPane.add(whelp);


  BoxLayout leftBox1   = new BoxLayout(buttonPane ,BoxLayout.X_AXIS   );
  buttonPane.setLayout(leftBox1);

  JPanel contentPane = new JPanel() ;
  BoxLayout box        = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
  contentPane.setLayout(box);

  contentPane.add(leftPane  );
  contentPane.add(buttonPane);

  setContentPane(contentPane);

  Fun.center(this);

}


/**
 * Empty; each button has its own anonymous listener, so this class-level handler receives no
 * events from them.
 */
public void actionPerformed(ActionEvent e) {}

/** The field's value after committing a pending edit; text that does not parse keeps the last valid value. */
private static Object vrijednost(JFormattedTextField polje)
{
  try
  {
   // commitEdit parses the current text with the field's formatter. If that fails, getValue still
   // returns the last committed value; for example, an untouched "do" partner field yields
   // 99999999.
   polje.commitEdit();
  } catch (ParseException pe) {}
  return polje.getValue();
}


/**
 * The extra parent parameter means this is not the JVM entry point; other code calls it to build
 * and show the dialog. Any constructor exception is printed and reported through Fun.ErrDialog.
 */
public static void main(String args[], Vp03p05 prnt)
{
  try
  {
   Vp03p05_61 frm = new Vp03p05_61(args, prnt);
   frm.setVisible(true);
  }
  catch (Exception ep)
  {
   ep.printStackTrace();
   Fun.ErrDialog(null, ep.getMessage());
  }
}


}
