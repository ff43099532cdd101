/*
 * Builds a Swing form that collects print options and passes them to Sk05p01_101 as a 13-element
 * string array. The constructor copies seven positional arguments, reads settings through IniXml,
 * and opens a JDBC connection. That connection is closed either when the window closes or by the
 * exit button. Four grouped radio buttons pick a mode, and only the fourth enables the filter
 * fields. The print button fills slots 0-6 from the arguments, slot 7 with the mode "1" to "4",
 * slot 8 with the per-page count and slots 9-12 with the filters.
 */
package hr.obradex.sk.sk05p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tsimbol_ComboSk;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Sk05p01_100 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp = "Sk05p01_100";
/* Directories */
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";

/* Database connection */
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public String dateFormat = "";
  /**
   * Assigned in the constructor and closed by windowClosing or the exit button; it stays null when
   * loading the driver or connecting fails.
   */
  public Connection con;

  /**
   * Joined to pdfDirectory with no separator, so a pdfDirectory of "out/" yields
   * "out/Temeljnica_.pdf" and the directory value must end with its own separator.
   */
  public String naziv_liste = "Temeljnica_";
  public JFrame frame;
  /**
   * Each default "0" is replaced from args[0] to args[6] and forwarded unchanged as par[0] to
   * par[6] when printing.
   */
  public String p_poduzece = "0";
  public String p_nivo        = "0";
  public String p_skladiste   = "0";
  public String p_trgovina    = "0";
  public String p_godina      = "0";
  public String p_status      = "0";
  public String p_operater    = "";

  protected JLabel poruka;
  public Tsimbol_ComboSk Csimbol;
  public Tkonto_ComboSk Ckonto;
  private JFormattedTextField w_nastranu;
  private JFormattedTextField w_simbol;
  private JFormattedTextField w_temelj;
  private JFormattedTextField w_konto;
  private JFormattedTextField w_datumk;
  private JRadioButton button1;
  private JRadioButton button2;
  private JRadioButton button3;
  private JRadioButton button4;

  /**
   * args must hold at least seven entries, or the indexing below throws
   * ArrayIndexOutOfBoundsException before any window is built.
   */
  public Sk05p01_100(String args [])
  {
    super.setTitle("Listanje temeljnica");
    frame = this;

    p_poduzece = args[0] ;
    p_nivo        = args[1] ;
    p_skladiste   = args[2] ;
    p_trgovina    = args[3] ;
    p_godina      = args[4] ;
    p_status      = args[5] ;
    p_operater    = args[6] ;

    // A failure here is only printed, and construction continues with the lookups below.
    try{
/* Reading initialization file */
      IniXml.IniXml() ;
    }
    catch(Exception ep) { ep.printStackTrace() ;}

    helpDirectory                 = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory             = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory                  = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath                   = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver                      = IniXml.opcije.get("dbDriver","N/A");
    dbUrl                         = IniXml.opcije.get("dbUrl","N/A");
    dbUser                        = IniXml.opcije.get("dbUser","N/A");
    dbPassword                    = IniXml.opcije.get("dbPassword","N/A");
    // The pattern is used both to parse w_datumk and to shape the date text sent in par[12]; with
    // the default, the value appears as something like 05/03/2024.
    dateFormat                    = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    sNameOfPdf                    = pdfDirectory + naziv_liste +".pdf";

    try
    {
/* Kreiranje konekcije na bazu */
      String databaseDriverName = dbDriver;
      // Loading the driver class lets DriverManager find it for the URL; any failure is printed
      // and leaves con null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Closes the connection when the user closes the window with the frame control; dispose() from
    // the exit button does not reach this handler.
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e){try{con.close();}
      catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }}
    });

    //Create the formatted fields.
    DecimalFormat nastr = new DecimalFormat("0");
    DecimalFormat simbol = new DecimalFormat("#0");
    DecimalFormat temelj = new DecimalFormat("###0");
    DecimalFormat konto = new DecimalFormat("#####0");
    w_nastranu = new JFormattedTextField(nastr);
    w_simbol = new JFormattedTextField(simbol);
    w_temelj = new JFormattedTextField(temelj);
    w_konto = new JFormattedTextField(konto);
    w_datumk = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    // Each combo receives the text field it works with and the company code from args[0].
    Csimbol = new  Tsimbol_ComboSk(w_simbol,15,p_poduzece);
    Ckonto = new  Tkonto_ComboSk(w_konto,15,p_poduzece);

    // Starts with 2 items per page, zero filters and the current date, so a print with untouched
    // fields sends "2" in par[8].
    w_nastranu.setValue(new Integer(2));
    w_simbol.setValue(new Integer(0));
    w_temelj.setValue(new Integer(0));
    w_konto.setValue(new Integer(0));
    w_datumk.setValue(new Date());


    button1 = new JRadioButton(Fun.Convert("To~ne temeljnice"), true);
    button2 = new JRadioButton(Fun.Convert("Pogre{ne temeljnice"), false);
    button3 = new JRadioButton( Fun.Convert("Sve temeljnice"), false);
    button4 = new JRadioButton( Fun.Convert("Po broju temeljnice"), false);

      // The filters start disabled because button1 is selected first; getComponent(0) reaches the
      // combo's first child component.
      w_simbol.setEnabled(false);
      w_temelj.setEnabled(false);
      w_konto.setEnabled(false);
      w_datumk.setEnabled(false);
      Csimbol.getComponent(0).setEnabled(false);
      Ckonto.getComponent(0).setEnabled(false);
    //Group the radio buttons.
    ButtonGroup group = new ButtonGroup();
    group.add(button1);
    group.add(button2);
    group.add(button3);
    group.add(button4);


    // Recomputes enablement from isSelected on every change event, so repeated events for the same
    // state are harmless, and deselecting button4 by picking another mode disables the filters
    // again.
    button4.addChangeListener(new ChangeListener() {
        public void stateChanged(ChangeEvent ev) {
      if (((JRadioButton)ev.getSource()).isSelected())
      {
        w_simbol.setEnabled(true);
        w_temelj.setEnabled(true);
        w_konto.setEnabled(true);
        w_datumk.setEnabled(true);
        Csimbol.getComponent(0).setEnabled(true);
        Ckonto.getComponent(0).setEnabled(true);
      }
      else
      {
        w_simbol.setEnabled(false);
        w_temelj.setEnabled(false);
        w_konto.setEnabled(false);
        w_datumk.setEnabled(false);
        Csimbol.getComponent(0).setEnabled(false);
        Ckonto.getComponent(0).setEnabled(false);
       }
      }
    });

    //Create the labels.
    JLabel l_nastr = new JLabel(Fun.Convert("Broj temeljnica na A4"));
    JLabel l_simbol = new JLabel(Fun.Convert("Simbol"));
    JLabel l_temelj = new JLabel(Fun.Convert("Temeljnica"));
    JLabel l_konto = new JLabel(Fun.Convert("Konto"));
    JLabel l_datumk = new JLabel(Fun.Convert("Datum knj."));

    //Tell accessibility tools about label/textfield pairs.
    l_nastr.setLabelFor(w_nastranu);
    l_simbol.setLabelFor(w_simbol);
    l_temelj.setLabelFor(w_temelj);
    l_konto.setLabelFor(w_konto);
    l_datumk.setLabelFor(w_datumk);

    w_nastranu.setToolTipText(Fun.Convert("Broj temeljnica koje }e se {tampati na jednoj stranici"));
    w_simbol.setToolTipText(Fun.Convert("[ifra simbola"));
    w_temelj.setToolTipText(Fun.Convert("Broj temeljnice"));
    w_konto.setToolTipText(Fun.Convert("[ifra konta"));
    w_datumk.setToolTipText(Fun.Convert("Datum knji`enja"));

    w_nastranu.setColumns(2); //get some space
    w_simbol.setColumns(2); //get some space
    w_temelj.setColumns(4); //get some space
    w_konto.setColumns(6); //get some space
    w_datumk.setColumns(6); //get some space

    //Create a label for displaying messages.
    poruka = new JLabel("                                       ");

    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(490, 20));

    JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
	whelp.setMnemonic(KeyEvent.VK_P);
	wizlaz.setMnemonic(KeyEvent.VK_I);
	wstampa.setMnemonic(KeyEvent.VK_T);

    JPanel textControlsPane = new JPanel();
    // Each entry reads name.edge=other.edge plus or minus pixels; the names must match those given
    // to add() below, and "form" refers to the panel itself.
    String [] constraints = {
    		"button1.top=form.top+20",
    		"button1.left=w_nastranu.left",
    		"button1.right=form.right-20",
    		"button2.top=button1.bottom+2",
    		"button2.left=button1.left",
    		"button2.right=button1.right",
    		"button3.top=button2.bottom+2",
    		"button3.left=button2.left",
    		"button3.right=button2.right",
    		"button4.top=button3.bottom+2",
    		"button4.left=button3.left",
    		"button4.right=button3.right",
    		"l_nastr.top=button4.bottom+16",
    		"l_nastr.left=form.left+20",
    		"w_nastranu.vcenter=l_nastr.vcenter",
    		"w_nastranu.left=l_nastr.right+8",
    		"l_simbol.top=l_nastr.bottom+12",
    		"l_simbol.left=l_nastr.left",
    		"w_simbol.vcenter=l_simbol.vcenter",
    		"w_simbol.left=w_nastranu.left",
    		"Csimbol.vcenter=l_simbol.vcenter",
    		"Csimbol.left=w_simbol.right+8",
    		"Csimbol.right=form.right-20",
    		"l_temelj.top=l_simbol.bottom+12",
    		"l_temelj.left=l_simbol.left",
    		"w_temelj.vcenter=l_temelj.vcenter",
    		"w_temelj.left=w_nastranu.left",
    		"l_konto.top=l_temelj.bottom+12",
    		"l_konto.left=l_temelj.left",
    		"w_konto.vcenter=l_konto.vcenter",
    		"w_konto.left=w_nastranu.left",
    		"Ckonto.vcenter=l_konto.vcenter",
    		"Ckonto.left=w_konto.right+8",
    		"Ckonto.right=form.right-20",
    		"l_datumk.top=l_konto.bottom+12",
    		"l_datumk.left=l_konto.left",
    		"w_datumk.vcenter=l_datumk.vcenter",
    		"w_datumk.left=w_nastranu.left",
    		"por.bottom=wizlaz.top-4",
    		"por.hcenter=form.hcenter",
    		"wizlaz.bottom=form.bottom-8",
    		"wizlaz.hcenter=form.hcenter",
    		"wstampa.bottom=wizlaz.bottom",
     		"wstampa.top=wizlaz.top",
     		"wstampa.right=wizlaz.left-4",
    		"whelp.bottom=wizlaz.bottom",
     		"whelp.top=wizlaz.top",
     		"whelp.left=wizlaz.right+4" };

    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);

    // These string keys link each component to its entries in constraints; renaming one side alone
    // breaks the layout.
    textControlsPane.add("button1",button1);
    textControlsPane.add("button2",button2);
    textControlsPane.add("button3",button3);
    textControlsPane.add("button4",button4);
    textControlsPane.add("w_nastranu",w_nastranu);
    textControlsPane.add("w_simbol",w_simbol);
    textControlsPane.add("w_temelj",w_temelj);
    textControlsPane.add("w_konto",w_konto);
    textControlsPane.add("Csimbol",Csimbol);
    textControlsPane.add("Ckonto",Ckonto);
    textControlsPane.add("l_nastr",l_nastr);
    textControlsPane.add("l_simbol",l_simbol);
    textControlsPane.add("l_temelj",l_temelj);
    textControlsPane.add("l_konto",l_konto);
    textControlsPane.add("l_datumk",l_datumk);
    textControlsPane.add("w_datumk",w_datumk);
    textControlsPane.add("por",por);
    textControlsPane.add("wstampa",wstampa);
    textControlsPane.add("wizlaz",wizlaz);
    textControlsPane.add("whelp",whelp);

    wstampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e){
      {

        // Unfilled slots keep "0", except par[12], which defaults to an empty string.
        String [] par = {"0","0","0","0","0","0","0","0","0","0","0","0",""};
        par[0] = p_poduzece ;
        par[1] = p_nivo ;
        par[2] = p_skladiste ;
        par[3] = p_trgovina ;
        par[4] = p_godina ;
        par[5] = p_status ;
        try{
        par[6] = p_operater ;
    	    if (button1.isSelected()) { par[7] = "1"; }
    	    if (button2.isSelected()) { par[7] = "2"; }
    	    if (button3.isSelected()) { par[7] = "3"; }
    	    if (button4.isSelected()) { par[7] = "4"; }
          // "2" is only a fallback; the field text replaces it, so an emptied field sends ""
          // rather than "2".
          par[8] = "2";
             try {
              par[8] = w_nastranu.getText().trim();
             }
             catch(Exception e1) { }
          // Filters are sent only in mode 4; in the other modes par[9] to par[11] stay "0" and
          // par[12] stays "". The date text is not trimmed.
          if (button4.isSelected())
            {
              par[9] = w_simbol.getText().trim();
              par[10] = w_temelj.getText().trim();
              par[11] = w_konto.getText().trim();
              par[12] = w_datumk.getText();
            }
          // A BMException raised in this block is shown in an error dialog over this frame, while
          // other exceptions are only printed.
          Sk05p01_101 myprg = new Sk05p01_101( par) ;
          try {
              myprg.wait(100);
             }
             catch(Exception e1) { }
        // Clears any earlier message after a successful hand-off.
        poruka.setText(Fun.Convert(" "));
      }
      catch (BMException ep)
      {
        Fun.ErrDialog(frame, ep.getMessage());
      } catch(Exception ex) {ex.printStackTrace() ;
      }
}}});

    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e){
    	  // Disposes this frame and closes the database connection here, since dispose
    	  // does not trigger windowClosing.
    	  try{con.close();}
    	  catch (Exception sqle)
    	  {
    	    sqle.printStackTrace();
    	    System.out.println(sqle.getMessage());
    	  }
    	  setVisible(false);
    	  dispose();
      };});

    whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event)
        {
          // Builds the same help path as the field comment describes and passes it to Fun.run;
          // errors are only printed.
          String [] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
          try
          {
             Fun.run(ppp);
          }
          catch(Exception e)
          {
             e.printStackTrace();
          }
      }
    });
    // Fixed 500x350 size, which the absolute offsets in constraints are laid out for, then
    // centered.
    setContentPane(textControlsPane);
    setSize(500,350);
    Fun.center(this);
    setVisible(true);
  }
  /**
   * Empty, because every button uses its own anonymous listener.
   */
  public void actionPerformed(ActionEvent e) {}
  /**
   * Passes the command-line arguments straight to the constructor, which already shows the frame.
   */
  public static void main(String args[]) {
    Sk05p01_100 m = new Sk05p01_100(args);
    m.show() ;
  }
}
