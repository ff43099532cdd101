/*
 * Shows a small search dialog where the user types either a numeric code or part of a name. On OK
 * it turns that input into an SQL condition fragment, stores it in the parent Ug02p03 window's
 * sql_where and calls the parent's pomrefresh. The constructor first copies the seven context
 * values, loads paths and connection settings through IniXml and opens a JDBC connection. It then
 * builds the field, buttons and message label and places them with XmFormLayout constraints. The
 * connection is closed either when the window is closed or after OK, which also hides and disposes
 * the dialog.
 */
package hr.obradex.ug.ug02p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Ug02p03_4 extends MyJFrame implements ActionListener {

   public String w_prghelp = "Ug02p03_4";

   public String  helpDirectory      ="";
   public String  databaseDirectory  ="";
   public String  sNameOfPdf   ="";
   public String  acrobatpath  ="";
   public String  pdfDirectory  ="";
   public String  dbDriver  ="";
   public String  dbUrl  ="";
   public String  dbUser  ="";
   public String  dbPassword  ="";
   public Connection con;

   public String  p_poduzece="0";
   public String  p_nivo="0";
   public String  p_skladiste="0";
   public String  p_trgovina="0";
   public String  p_godina="0";
   public String  p_status="0";
   public String  p_operater="";

   JLabel poruka;
   
   public String werrmsg = "";

   public JFormattedTextField w_opis; 

	Ug02p03_4 frame;

	Ug02p03 parent;

   /**
    * parametri must hold at least seven entries, read by position into the p_ fields; prnt
    * receives the filter and the refresh call.
    */
   public Ug02p03_4(String parametri[], Ug02p03 prnt) throws ParseException{

      super.setTitle(Fun.Convert("Tra`enje vrste sati po nazivu"));
      this.setSize(450,150);
      frame = this;
	  parent = prnt;
      Fun.center(this);

      p_poduzece=parametri[0];
      p_nivo=parametri[1];
      p_skladiste=parametri[2];
      p_trgovina=parametri[3];
      p_godina=parametri[4];
      p_status=parametri[5];
      p_operater=parametri[6];

	  try
      {
         // A failure here is only printed; the lookups below still run and fall back to "N/A" for
         // any missing key.
         IniXml.IniXml();
      }
      catch(Exception ep)
      {
         ep.printStackTrace();
      }


      helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
      dbDriver = IniXml.opcije.get("dbDriver","N/A");
      dbUrl = IniXml.opcije.get("dbUrl","N/A");
      dbUser = IniXml.opcije.get("dbUser","N/A");
      dbPassword = IniXml.opcije.get("dbPassword","N/A");




    try
    {


         String databaseDriverName;
         databaseDriverName = dbDriver;
         // The configured driver class is loaded before DriverManager is asked for a connection;
         // if either step fails the error is only printed, con stays null and the later close
         // calls end in their catch blocks.
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
     
    }
    catch(Exception sqle)
    {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
    }

    this.addWindowListener(new WindowAdapter() {

        public void windowClosing(WindowEvent e) {
           try
           {
              con.close();
           }
           catch(Exception sqle)
           {
              sqle.printStackTrace();
            System.out.println(sqle.getMessage());
           }
         }
     });
      // Each '*' in the mask accepts any character; positions left unfilled hold the formatter's
      // placeholder, which the OK handler strips with trim.
      MaskFormatter f_naziv = new MaskFormatter("**************************************************");
      w_opis = new JFormattedTextField(f_naziv);
      w_opis.setValue(new String(""));
      JLabel l_opis = new JLabel(Fun.Convert("Naziv"));
      l_opis.setLabelFor(w_opis);
      w_opis.setToolTipText(Fun.Convert("Naziv vrste sati"));
      w_opis.setColumns(20);
      w_opis.requestFocus();




      poruka=new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.green.darker());


        JPanel textControlsPane = new JPanel();
        final JButton wok = new JButton("OK");
        final JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(new ActionListener() {

	    	public void actionPerformed(ActionEvent e) {
	    		poruka.setText(" ");

				// Input of exactly "0" after trimming sets a filter with no condition at all.
				if (w_opis.getText().trim().compareTo("0") == 0) {
					parent.sql_where = " ";
				} else {
					// Other input is first tried as an integer: "12" gives " and sifvrsat = 12",
					// while "abc" fails to parse, stays 0 and becomes " and UPPER(nazsat) like
					// '%ABC%'"; empty input also takes the name branch and yields like '%%'.
					int sifv = 0;
					try {
						sifv = Integer.parseInt(w_opis.getText().trim());
					} catch (Exception e1) {
						sifv = 0;
					}
					if (sifv != 0) {
						parent.sql_where = " and sifvrsat = "
								+ sifv;
					} else {
						// Single quotes are doubled, so O'B becomes 'O''B' and stays inside the
						// SQL string literal.
						parent.sql_where = " and UPPER(nazsat) like '%"
								+ w_opis
						.getText().toUpperCase().trim().replace("'", "''")
						+ "%'";					
					}
				}
				// sql_where must be set before this refresh; only afterwards is this dialog's
				// connection closed and the frame disposed.
				parent.pomrefresh();
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
				}
				frame.setVisible(false);
	    		frame.dispose();
	    	}
          });

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
               // Clear does nothing
            }
        });
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A)
            {
               // Builds <helpDirectory>/Ug02p03_4.pdf from the settings and w_prghelp and passes
               // it to Fun.run; failures are only printed.
               String[] ppp ={helpDirectory+"/"+w_prghelp+".pdf"};
               try{
                  Fun.run(ppp);
               }
               catch(Exception e)
               {
                  e.printStackTrace();
               }
            }
        });

        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590,20));

      // Each constraint ties an edge of a named component to the form or to another component; the
      // names must match those passed to textControlsPane.add below.
      String[] constraints = {
		  	"l_opis.top=form.top+20",
            "l_opis.left=form.left+60",
            "w_opis.top=l_opis.top",
            "w_opis.left=l_opis.right+20",
            "w_opis.right=form.right-20",
            "por.bottom=wcancel.top-4",
            "por.hcenter=form.hcenter",
            "wok.bottom=form.bottom-8",
            "wok.right=form.hcenter-20",
            "wcancel.bottom=wok.bottom",
            "wcancel.top=wok.top",
            "wcancel.left=wok.right+4",
            "whelp.bottom=wcancel.bottom",
            "whelp.top=wcancel.top",
            "whelp.left=wcancel.right+4",
                        };
      XmFormLayout mfm = new XmFormLayout(constraints);
      mfm.setDebug(false);

      textControlsPane.setLayout(mfm);
      textControlsPane.setPreferredSize(new Dimension(300, 300));
      textControlsPane.add("l_opis",l_opis);
      textControlsPane.add("w_opis",w_opis);
      textControlsPane.add("por",por);
      textControlsPane.add("wcancel",wcancel);
      textControlsPane.add("whelp",whelp);
      textControlsPane.add("wok",wok);



        setContentPane(textControlsPane);
    }

	public void actionPerformed(ActionEvent e) {
		
	}

   /**
    * The second parameter means this is not the JVM entry point; callers pass the context array
    * and parent window to build and show the dialog.
    */
   public static void main(String[] args, Ug02p03 prnt) throws ParseException {

      //Create and set up the window.
      Ug02p03_4 fr = new Ug02p03_4(args, prnt);
      fr.setVisible(true);


   }


}
