/*
 * Dialog that asks for part of a municipality name and turns it into a filter for the parent list.
 * The constructor stores seven string arguments, reads settings through IniXml, opens a database
 * connection and lays out a text field, a status label and three buttons. OK stores an SQL
 * condition in the static Mp10p01.sql_where, or a blank one for empty input, calls
 * Mp10p01.pomrefresh, then hides the frame, closes the connection and disposes the frame. Help
 * passes the path of a PDF named after w_prghelp in the help directory to Fun.run.
 */
package hr.obradex.mpvp.mp10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 *  odabir opcina za pretragu
 * parametri
 * 0-poduzece,1-nivo,2-skladiste,3-trgovina,4-godina,5-status, 6-operater
 */
public class Mp10p01_6 extends MyJFrame implements ActionListener
{

    //
    //  OKvir sa parametrima 
    //
    public String w_prghelp = "Mp10p01_6";
    public String  helpDirectory = "";
    public String  databaseDirectory = "";
    public String  sNameOfPdf = "";
    public String  acrobatpath = "";
    public String  pdfDirectory = "";
    public String  dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public Connection con;
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    JLabel poruka;
    public String werrmsg="";
    public JFormattedTextField w_opis;
    Mp10p01_6 frame;
    Mp10p01 parent;
    
/**
 * args must hold at least seven entries (indices 0 to 6), otherwise the array access throws before
 * the window is built.
 */
public Mp10p01_6(String[] args, Mp10p01 f1)throws ParseException 
{
    super.setTitle("Odaberi op\u0107inu/op\u0107ine za tra\u017eenje");
    setSize(450,150);
    frame = this;
    parent = f1;
    /**
     *  Centriraj window 
     */
    Fun.center(this);
    //  postavljanje parametara
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
        /**
         *   ucitaj INI fajl
         */
        try  {  IniXml.IniXml(); }
        catch(Exception ep) { ep.printStackTrace(); }
        helpDirectory =  IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory =  IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath =  IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver =  IniXml.opcije.get("dbDriver", "N/A");
	dbUrl =  IniXml.opcije.get("dbUrl", "N/A");
	dbUser =  IniXml.opcije.get("dbUser", "N/A");
	dbPassword =  IniXml.opcije.get("dbPassword", "N/A");
 try {
                String databaseDriverName = dbDriver;
                Class.forName(databaseDriverName).newInstance();
                // The connection is closed only by OK or by closing the window; a failed connect
                // just leaves con null.
                con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
            }
                catch(Exception sqle)
                {
                sqle.printStackTrace(); System.out.println(sqle.getMessage());
                }
          
         addWindowListener(new WindowAdapter() 
      {
       @Override
       public void windowClosing(WindowEvent e) 
            { try { con.close(); }catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); } }
     } );

// Each "*" accepts any character, so the field takes at most 50 characters; unfilled places come
// back from getText as placeholder spaces, which trim() removes.
MaskFormatter f_naziv = new MaskFormatter ("**************************************************");
  w_opis = new JFormattedTextField(f_naziv);
  w_opis.setValue(new String(""));
  JLabel l_opis=new JLabel(Fun.Convert("Op\u0107ina "));
  l_opis.setLabelFor(w_opis);
  w_opis.setToolTipText(Fun.Convert("Naziv op\u0107ine"));
  w_opis.setColumns(20);
  w_opis.requestFocus();
  poruka=new JLabel(" ");
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.green.darker());

  JPanel textControlsPane = new JPanel();
  JButton wok = new JButton("OK");
  JButton wcancel = new JButton(Fun.Convert("Clear"));
  JButton whelp = new JButton(Fun.Convert("Pomo}"));
                wok.setMnemonic('O');
                wcancel.setMnemonic('C');
                whelp.setMnemonic('H');
               
    wok.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent e)
				{
                                 poruka.setText(" ");
                              // Input that trims to empty sets a blank condition, which removes
                              // any earlier name filter.
                              if(w_opis.getText().trim().compareTo("") == 0)
                              {
                                  Mp10p01.sql_where = " ";
                              }
                              else
                              {
                                  // navodnici se udvostrucuju da unos ne prekine SQL literal
                                  Mp10p01.sql_where = " and UPPER(nazopc) like '%" + w_opis.getText().toUpperCase().trim().replace("'", "''") + "%' ";
                              }
                              // pomrefresh runs before the dialog closes, so the parent reads the
                              // new sql_where while con is still open.
                              Mp10p01.pomrefresh();
                              frame.setVisible(false);
                              try { con.close(); }catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
                              frame.dispose();
                                }
                        }
                );

    wcancel.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent e)
				{
				}
			}
		); 


    whelp.addActionListener(new ActionListener()
                             {
				public void actionPerformed(ActionEvent event)
                               	{
                                          String [] ppp = new String[1];
                                          // The help file is named after w_prghelp, so this dialog
                                          // opens "Mp10p01_6.pdf" from helpDirectory.
                                          ppp[0] = helpDirectory +"/" + w_prghelp +".pdf";
                                          try { Fun.run(ppp); }
                                          catch(Exception e) { e.printStackTrace(); }
                                }
			}
		); 

JPanel por = new JPanel();
por.setLayout(new GridLayout());
por.add(poruka);
por.setPreferredSize(new Dimension(590, 20));

// Component names in these rules are the same keys passed to textControlsPane.add below, so a name
// change has to be made in both places.
String constraints[] = {
	"l_opis.top=form.top+20","l_opis.left=form.left+60",
	"w_opis.top=l_opis.top", "w_opis.left=l_opis.right+20","w_opis.right=form.right-20",
	"por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
        "wok.bottom=form.bottom-8","wok.right=form.hcenter-20",
        "wcancel.bottom=wok.bottom","wcancel.top=wok.top","wcancel.left=wok.right+4",
	"whelp.bottom=wcancel.bottom","whelp.top=wcancel.top","whelp.left=wcancel.right+4",
    };
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    
textControlsPane.setLayout(mfm);
textControlsPane.setPreferredSize(new Dimension(300, 300));

textControlsPane.add("l_opis", l_opis);
textControlsPane.add("w_opis", w_opis);
textControlsPane.add("por", por);
textControlsPane.add("wcancel", wcancel);
textControlsPane.add("whelp", whelp);
textControlsPane.add("wok", wok);

setContentPane(textControlsPane);
}

public   void actionPerformed(ActionEvent e)
{
}

/**
 * Because of the second parameter this is not a JVM entry point; Java code that holds an Mp10p01
 * calls it to show the dialog.
 */
public static void main(String args[], Mp10p01 prnt) throws ParseException 
{

Mp10p01_6 fr= new Mp10p01_6(args,prnt);
        fr.setVisible(true);

}

} // end of class Mp10p01_6
