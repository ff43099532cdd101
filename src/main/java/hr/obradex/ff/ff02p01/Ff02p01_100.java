/*
 * Shows a small window that asks for a range of invoice numbers and, when the print button is
 * pressed, hands that range to Ff02p01_101 together with the seven startup arguments. The
 * constructor does all the work in a fixed order. It copies args[0] to args[6] into the p_ fields,
 * reads paths and database settings through IniXml, and opens the JDBC connection in con. It then
 * builds the two number fields, a message line and three buttons placed by XmFormLayout. The
 * connection is shared by the whole window and is closed either by the window-closing handler or
 * by the exit button.
 */
package hr.obradex.ff.ff02p01;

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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Ff02p01_100 extends MyJFrame implements ActionListener
{

  /**
   * Base name of the help PDF: the help button opens helpDirectory plus "/" plus this name plus
   * ".pdf".
   */
  public  String w_prghelp               = "Ff02p01_100";
  public  String    helpDirectory  = "";
  public  String    databaseDirectory  = "";
  public  String sNameOfPdf = "";
  public  String    acrobatpath = "";
  public  String    pdfDirectory = "";
  public  String    dbDriver = "";
  public  String    dbUrl = "";
  public  String    dbUser = "";
  public  String    dbPassword= "";
  public  String    dateFormat = "";
  /**
   * Opened once in the constructor and closed by the window-closing handler or the exit button; it
   * stays null if loading the driver or connecting throws, because that exception is only printed.
   */
  public Connection con;

  /**
   * Refers to this window so the anonymous listeners can pass it as the owner of the error dialog.
   */
  public  Ff02p01_100 frame;


  /**
   * Defaults only; the constructor overwrites these from args[0] to args[6], and the print button
   * forwards them unchanged in the same order.
   */
  public  String  p_poduzece   = "0";
  public  String  p_nivo       = "0";
  public  String  p_skladiste  = "0";
  public  String  p_trgovina   = "0";
  public  String  p_godina     = "0";
  public  String  p_status     = "0";
  public  String  p_operater   = "";

  /**
   * Message line below the fields; the print button blanks it after each request.
   */
  protected JLabel poruka;
  private JFormattedTextField w_odbrorac;
  private JFormattedTextField w_dobrorac;

  public static void main(String[] args)
  {
      Ff02p01_100 m = new Ff02p01_100(args);
      // The constructor already makes the window visible, so this call has no further effect.
      m.setVisible(true);

  }



  public Ff02p01_100(String[] args)
  {
          super.setTitle("Listanje računa");
          frame = this;
          // args must hold at least seven elements, otherwise an ArrayIndexOutOfBoundsException is
          // thrown before any window is built.
          p_poduzece  = args[0];
          p_nivo      = args[1];
          p_skladiste = args[2];
          p_trgovina  = args[3];
          p_godina    = args[4];
          p_status    = args[5];
          p_operater  = args[6] ;

          // Parametri iz ini.xml file-a
          try {
            // A failure to load the settings is only printed, and construction continues with the
            // reads below.
            IniXml.IniXml();
          } catch (Exception ep) {
            ep.printStackTrace();
          }
          // The second argument of each get is the fallback: "undef" for everything except
          // dateFormat, which falls back to dd/MM/yyyy.
          helpDirectory     =  IniXml.opcije.get("helpDirectory", "undef");
          databaseDirectory =  IniXml.opcije.get("databaseDirectory", "undef");
          pdfDirectory      =  IniXml.opcije.get("pdfDirectory", "undef");
          acrobatpath       =  IniXml.opcije.get("acrobatpath", "undef");
          dbDriver          =  IniXml.opcije.get("dbDriver", "undef");
          dbUrl             =  IniXml.opcije.get("dbUrl", "undef");
          dbUser            =  IniXml.opcije.get("dbUser", "undef");
          dbPassword        =  IniXml.opcije.get("dbPassword", "undef");
          dateFormat        =  IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

          try
          {
            String databaseDriverName = dbDriver;
            // Loading the driver class lets it register with DriverManager before the connection
            // is requested.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword ) ;
          }
          catch (Exception sqle)
          {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }

          addWindowListener(new WindowAdapter()
          {
              public void windowClosing(WindowEvent e)
              {

                try
                {
                  // Only the connection is closed here; the exit button also hides and disposes
                  // the window.
                  con.close() ;

                } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                }

              }
          });


          // The pattern #####0 has no grouping separator and always shows at least one digit, so 0
          // displays as 0 and 1234 as 1234.
          DecimalFormat f_sifra6 = new DecimalFormat("#####0");
          w_odbrorac = new JFormattedTextField(f_sifra6);
          w_dobrorac = new JFormattedTextField(f_sifra6);
          // Both fields start at 0, so a form nobody touches sends the range 0 to 0.
          w_odbrorac.setValue(new Integer(0));
          w_dobrorac.setValue(new Integer(0));
          JLabel l_odbrorac = new JLabel("Od računa");
          JLabel l_dobrorac = new JLabel("Do računa");
          l_odbrorac.setLabelFor(w_odbrorac);
          l_dobrorac.setLabelFor(w_dobrorac);
          w_odbrorac.setToolTipText("Početni broj računa");
          w_dobrorac.setToolTipText("Završni broj računa");
          w_odbrorac.setColumns(6);
          w_dobrorac.setColumns(6);


          // PORUKA
          poruka  = new JLabel("                                       ");
          poruka.setHorizontalAlignment(SwingConstants.CENTER);
          poruka.setForeground(Color.green.darker());
          poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
          JPanel por = new JPanel();
          por.setLayout( new GridLayout());
          por.add(poruka);
          // Fixed width of 490 for the message panel, because the constraints only centre it
          // horizontally above the exit button.
          por.setPreferredSize(new Dimension(490,20));


          JButton wstampa = new JButton(Fun.Convert("Štampa"));
          JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
          JButton whelp   = new JButton(Fun.Convert("Pomoć"));
          whelp.setMnemonic(KeyEvent.VK_P);
          wizlaz.setMnemonic(KeyEvent.VK_I);
          wstampa.setMnemonic(KeyEvent.VK_T);

          JPanel textControlsPane = new JPanel();

          // Each rule ties an edge or centre of a named component to the form or to another
          // component, and these names must be the same strings used in the add calls below. The
          // exit button sits at the bottom centre, print to its left, help to its right, and the
          // message panel 4 pixels above it.
          String [] constraints =
          { "l_odbrorac.top=form.top+30",
            "l_odbrorac.left=form.left+20",

            "w_odbrorac.vcenter=l_odbrorac.vcenter",
            "w_odbrorac.left=l_odbrorac.right+8",

            "l_dobrorac.vcenter=l_odbrorac.vcenter",
            "l_dobrorac.left=form.hcenter+20",


            "w_dobrorac.vcenter=l_dobrorac.vcenter",
            "w_dobrorac.left=l_dobrorac.right+8",

            "por.bottom=wizlaz.top-4",
            "por.hcenter=form.hcenter",


            "wizlaz.bottom=form.bottom-8",
            "wizlaz.hcenter=form.hcenter",

            "wstampa.bottom=wizlaz.bottom",
            "wstampa.top=wizlaz.top",
            "wstampa.right=wizlaz.left-4",

            "whelp.bottom=wizlaz.bottom",
            "whelp.top=wizlaz.top",
            "whelp.left=wizlaz.right+4",

            };

          XmFormLayout mfm = new XmFormLayout(constraints);
          textControlsPane.setLayout(mfm);
          textControlsPane.add("w_odbrorac",w_odbrorac);
          textControlsPane.add("l_odbrorac",l_odbrorac);
          textControlsPane.add("w_dobrorac",w_dobrorac);
          textControlsPane.add("l_dobrorac",l_dobrorac);
          textControlsPane.add("por",por);
          textControlsPane.add("wstampa",wstampa);
          textControlsPane.add("wizlaz",wizlaz);
          textControlsPane.add("whelp",whelp);

          wstampa.addActionListener(new ActionListener(){
              public void actionPerformed(ActionEvent e)
              {
                            // Thirteen slots: 0 to 6 carry the startup context and 7 and 8 the
                            // invoice range, while 9 to 12 keep their defaults of "0", "0", "0"
                            // and an empty string.
                            String[] par =
                            {"0", // p_poduzece
                             "0", // p_nivo
                             "0",  // p_skladiste
                             "0", // p_trgovina
                             "0", // p_godina
                             "0", // p_status
                             "0",  // p_operater
                             "0",  // od računa
                             "0",   // do računa
                             "0",
                             "0",
                             "0",
                             ""};


                            par[0] =  p_poduzece;
                            par[1] =  p_nivo;
                            par[2] =  p_skladiste;
                            par[3] =  p_trgovina;
                            par[4] =  p_godina;
                            par[5] =  p_status;

                            try
                            {
                                par[6] =  p_operater;
                                // getText returns the text as currently shown rather than the
                                // committed value, and trim strips surrounding spaces; typing 25
                                // and 40 sends "25" and "40".
                                par[7] =  w_odbrorac.getText().trim();
                                par[8] =  w_dobrorac.getText().trim();

                                    // POZIV PROGRAMA ZA LISTANJE
                                   Ff02p01_101 myprg = new Ff02p01_101(par);

                                try{
                                    myprg.wait(100);
                                }
                                catch(Exception e1)
                                {}


                                // Blanks the message line after the listing object has been
                                // created.
                                poruka.setText(Fun.Convert(" "));



                            }


                            catch(Exception ex)
                            {
                               // Any exception from reading the fields or creating the listing is
                               // shown in a dialog owned by this window and also printed.
                               Fun.ErrDialog (frame, ex.getMessage());

                               ex.printStackTrace();
                            }




              }
          });



          wizlaz.addActionListener(new ActionListener(){
              public void actionPerformed(ActionEvent e)
              {

                // Hides the window first, then closes the shared connection, then disposes; a
                // failure to close is printed and disposal still happens.
                setVisible(false);
                try
                {
                  con.close() ;
                } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                }
                dispose();

              }
          });

          whelp.addActionListener(new ActionListener(){

                  public void actionPerformed( ActionEvent A )
                  {
                      // Fun.run receives one argument: the help PDF path built from helpDirectory
                      // and w_prghelp.
                      String[] ppp =
                      {
                          helpDirectory+"/"+w_prghelp+".pdf"
                      };
                      try
                      {
                        Fun.run(ppp);
                      }
                      catch(Exception e){e.printStackTrace();}

                  }
          });

          setContentPane(textControlsPane);
          setSize(400,150);
          Fun.center(this);
          setVisible(true);

  }



  /**
   * Required by ActionListener but empty; it is never registered, and each button uses its own
   * anonymous listener instead.
   */
  public void actionPerformed(ActionEvent e)
  {


  }

}
