/*
 * Builds a small Swing dialog that collects a date range and a year-only flag, then starts the
 * report program Ok03p06_2 with them. The constructor loads settings through IniXml, opens one
 * JDBC connection held in con, fills the date fields and lays out the controls by name. The print
 * listener copies the seven launch arguments and the form values into a thirteen-slot array, adds
 * a partner name read over con, and hands the array to Ok03p06_2. Settings must load first,
 * because the connection and the date fields both use them.
 */
package hr.obradex.ok.ok03p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ok03p06_1 extends MyJFrame implements ActionListener
{

    String w_prghelp = "Ok03p06_1";
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String dateFormat = "";
    Connection con;
    JFrame frame;
    /**
     * The seven p_ fields hold args[0] to args[6] and go unchanged into the report's parameters;
     * p_poduzece must be numeric, because the print handler parses it as a long.
     */
    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "";
    String w_filter = "";
    WindowEvent windowClosingEvent;
    protected JLabel poruka;
    String werrmsg = " ";
    JFormattedTextField w_datumod, w_datumdo, w_sifpart;
    Tpartner_Combo Csifpart;
    private JCheckBox b_godina;

    public Ok03p06_1(String[] args)
    {
        super.setTitle("Listanje knjige nabave, stanja i utroška ...");
        frame = this;
        // Fewer than seven arguments throws ArrayIndexOutOfBoundsException here, which main
        // prints, and no window appears.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        JFrame.setDefaultLookAndFeelDecorated(true);
        // A failed load is only printed; each lookup below then falls back to its second argument
        // when the key is absent.
        try
        {
            IniXml.IniXml();
        } catch (Exception ep)
        {
            ep.printStackTrace();
        }

        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        // This pattern drives both date fields, so the texts sent to the report follow it, for
        // example day/month/four-digit year with the fallback.
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        addWindowListener(new WindowAdapter()
        {

            @Override
            public void windowClosing(WindowEvent e)
            {
                // Closing only disposes this frame; it does not end the JVM.
                frame.dispose();
            }
        });

        setSize(500, 200);
        Fun.center(this);

        //Inicijalizacija RDB konekcije
        try
        {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            // On failure the error is printed and con stays null; the dialog still opens, but the
            // print handler's query then throws and is only printed.
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        DecimalFormat f_sifpart = new DecimalFormat("#####0");

        w_sifpart = new JFormattedTextField(f_sifpart);
        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        b_godina = new JCheckBox();

        PostaviDatume(w_datumod, w_datumdo);

        JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
        JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
        JLabel l_godina = new JLabel("Podaci samo iz godine prijave");

        l_datumod.setLabelFor(w_datumod);
        l_datumdo.setLabelFor(w_datumdo);
        l_godina.setLabelFor(b_godina);

        w_datumod.setToolTipText(Fun.Convert("Datum DVO od kojeg se lista "));
        w_datumdo.setToolTipText(Fun.Convert("Datum DVO do kojeg se lista "));
        b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        // Selected by default, so the report gets "1" in slot 11 unless the user clears it.
        b_godina.setSelected(true);

        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(360, 20));

        JButton wstampa = new JButton(Fun.Convert("Štampa"));
        JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomoć"));

        whelp.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);

        JPanel textControlsPane = new JPanel();
        // Each string pins an edge or centre of a component, named as in the add calls below, to
        // another component or the form with a pixel offset: the date pairs start 40 in from the
        // top left, the second pair 20 right of centre, and the buttons share one row 8 above the
        // bottom around a centred Izlaz.
        String[] constraints =
        {
            "l_datumod.top=form.top+40",
            "l_datumod.left=form.left+40",
            "w_datumod.vcenter=l_datumod.vcenter",
            "w_datumod.left=l_datumod.right+8",
            "l_datumdo.vcenter=l_datumod.vcenter",
            "l_datumdo.left=form.hcenter+20",
            "w_datumdo.vcenter=l_datumdo.vcenter",
            "w_datumdo.left=l_datumdo.right+8",
            "l_godina.vcenter=l_datumod.bottom+30",
            "l_godina.left=l_datumod.left",
            "b_godina.vcenter=l_godina.vcenter",
            "b_godina.left=l_godina.right+16",
            "por.bottom=wizlaz.top-4",
            "por.hcenter=form.hcenter",
            "wizlaz.bottom=form.bottom-8",
            "wizlaz.hcenter=form.hcenter",
            "wstampa.bottom=wizlaz.bottom",
            "wstampa.top=wizlaz.top",
            "wstampa.right=wizlaz.left-4",
            "whelp.bottom=wizlaz.bottom",
            "whelp.top=wizlaz.top",
            "whelp.left=wizlaz.right+4",};

        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
        textControlsPane.add("l_datumod", l_datumod);
        textControlsPane.add("w_datumod", w_datumod);
        textControlsPane.add("l_datumdo", l_datumdo);
        textControlsPane.add("w_datumdo", w_datumdo);
        textControlsPane.add("l_godina", l_godina);
        textControlsPane.add("b_godina", b_godina);
        textControlsPane.add("por", por);
        textControlsPane.add("wstampa", wstampa);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);


        wstampa.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        Ok03p06_2 myprg;
                        // Slots 0 to 5 are the launch arguments, 6 names this caller, 7 the
                        // operator, 8 and 9 the date texts, 11 the year flag and 12 the partner
                        // name; 10 stays empty.
                        String par[] =
                        {
                            "", "", "", "", "", "", "", "", "", "", "", "", ""
                        };
                        par[0] = p_poduzece;
                        par[1] = p_nivo;
                        par[2] = p_skladiste;
                        par[3] = p_trgovina;
                        par[4] = p_godina;
                        par[5] = p_status;
                        par[6] = "Ok03p06_1";
                        try
                        {
                            par[7] = p_operater;
                            // getText passes the text as displayed, in the dateFormat pattern, not
                            // a parsed Date.
                            par[8] = w_datumod.getText();
                            par[9] = w_datumdo.getText();
                            // "1" = samo podaci iz godine prijave
                            if (b_godina.isSelected())
                            {
                                par[11] = "1";
                            } else
                            {
                                par[11] = "0";
                            }
                            // Joins partners to the TRADNJA rows of the current company on company
                            // and partner code; only the first row returned is used, and the
                            // default name stays if there is none.
                            String sql = "SELECT NAZPART1"
                                    + "     FROM TPARTNER T1, TRADNJA T2"
                                    + " WHERE T2.PODUZECE = ?"
                                    + "   AND T1.PODUZECE = T2.PODUZECE "
                                    + "   AND T1.SIFPART  = T2.SIFPART";
                            PreparedStatement stmt = con.prepareStatement(sql);
                            // A company value that is not an integer after trimming throws
                            // NumberFormatException, which the generic catch prints, and the
                            // report is not started.
                            stmt.setLong(1, Long.parseLong(p_poduzece.trim()));
                            ResultSet rs = stmt.executeQuery();
                            par[12] = "Nema naziva partnera";
                            if (rs.next())
                            {
                                par[12] = Fun.myGetString(rs, "NAZPART1");
                            }
                            rs.close();
                            stmt.close();
                            myprg = new Ok03p06_2();
                            myprg.main(par);
                            // After a launch that returns without an exception the message label
                            // is cleared to blank text.
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("          "));
                        } catch (BMException ep)
                        {
                            // A BMException from this block reaches the user as an error dialog;
                            // other exceptions are only printed.
                            Fun.ErrDialog(frame, ep.getMessage());
                        } catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                });
        wizlaz.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        setVisible(false); //you can't see me!
                        dispose(); //Destroy the JFrame object
                    }
                });

        whelp.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent evt)
                    {
                        String ppp[] = new String[1];
                        // With the help key missing the path becomes N/A/Ok03p06_1.pdf.
                        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
                        try
                        {
                            Fun.run(ppp);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });

        setContentPane(textControlsPane);
        // Size and centring are applied again after the content pane is set, so the window ends at
        // 450 by 250 rather than the earlier 500 by 200.
        setSize(450, 250);
        Fun.center(this);
        setVisible(true);
    }

    /**
     * Required by the ActionListener interface; each button has its own anonymous listener
     * instead.
     */
    public void actionPerformed(ActionEvent e)
    {
    }

    // Od 1. siječnja tekuće godine do danas
    private void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo)
    {
        // o_do stays at the current moment as the end date, while o_od is moved to the first of
        // January of the same year with the time of day kept; a run in June at 10:15 starts the
        // range on the first of January at 10:15.
        Date o_od = new Date();
        Date o_do = new Date();
        GregorianCalendar gc = new GregorianCalendar();
        try
        {

            gc.setTime(o_od);
            gc.set(Calendar.DAY_OF_MONTH, 1);
            gc.set(Calendar.MONTH, Calendar.JANUARY);
            o_od.setTime(gc.getTimeInMillis());
            // Each field gets its own new Date, so later changes to o_od or o_do do not reach it.
            dod.setValue(new Date(o_od.getTime()));
            ddo.setValue(new Date(o_do.getTime()));
        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

    public static void main(String[] args)
    {
        try
        {
            final Ok03p06_1 tf = new Ok03p06_1(args);
            tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
            tf.setVisible(true);
        } catch (Exception e)
        {
            // Any exception from the constructor, such as too few arguments, is printed here.
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}
