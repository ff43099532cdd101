/*
 * Shows a Swing form for a date range and a year-only flag, then launches Ok03p07_2 with those
 * values as its arguments. The constructor reads settings via IniXml, opens a single JDBC
 * connection in con, presets the dates and places the controls by name; the window listener closes
 * that connection once the frame has been disposed. On print, the listener builds a
 * thirteen-element array from the seven launch arguments, the form and a partner name queried over
 * con. Settings have to be loaded first, since the connection and the date fields depend on them.
 */
package hr.obradex.ok.ok03p01;

import hr.obradex.util.BMException;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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

public class Ok03p07_1 extends MyJFrame implements ActionListener
{

    String w_prghelp = "Ok03p07_1";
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
     * These hold args[0] through args[6] and pass unchanged into the report's array; p_poduzece
     * must parse as a long for the partner query.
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
    JFormattedTextField w_datumod, w_datumdo;
    private JCheckBox b_godina;

    public Ok03p07_1(String[] args)
    {
        super.setTitle("Rekapitulacija primitaka i izdataka");
        frame = this;
        // At least seven arguments are required; a shorter array ends construction with
        // ArrayIndexOutOfBoundsException, which main prints.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        JFrame.setDefaultLookAndFeelDecorated(true);

        // Errors loading the settings are printed and otherwise ignored, leaving each get below to
        // return its second argument for a missing key.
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
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        addWindowListener(new WindowAdapter()
        {

            @Override
            public void windowClosing(WindowEvent e)
            {
                // Disposing here leads to windowClosed below, where the connection is released.
                frame.dispose();
            }

            @Override
            public void windowClosed(WindowEvent e)
            {
                // Runs after dispose, whether from the close box or from Izlaz; the null check
                // covers a connection that never opened, and a failing close is only printed.
                try
                {
                    if (con != null)
                    {
                        con.close();
                    }
                } catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });

        setSize(500, 200);
        Fun.center(this);
        //Inicijalizacija RDB konekcije
        try
        {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            // If this fails the error is printed and con stays null, so the form opens but each
            // print attempt throws inside the handler and is only printed.
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // Both fields parse and display with dateFormat, so the dates sent to the report use the
        // same pattern, dd/MM/yyyy by default.
        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        b_godina = new JCheckBox();

        // Must come after both fields are created, since it writes their values.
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
        // Ticked by default, so unless cleared the report receives "1" in slot 11.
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
        // Every string anchors one edge or centre of a named component, matching the add keys
        // below, to the form or another component with a pixel offset: labels start 40 from the
        // top and left, the checkbox row 30 below the first label, and Štampa and Pomoć sit 4
        // either side of a centred Izlaz 8 above the bottom.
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
                        Ok03p07_2 myprg;
                        // Slots 0 to 5 copy the launch arguments, 6 holds the caller name, 7 the
                        // operator, 8 and 9 the date texts, 11 the year flag and 12 the partner
                        // name; slot 10 keeps its empty string.
                        String par[] = new String[]
                        {
                            "", "", "", "", "", "", "", "", "", "", "", "", ""
                        };
                        par[0] = p_poduzece;
                        par[1] = p_nivo;
                        par[2] = p_skladiste;
                        par[3] = p_trgovina;
                        par[4] = p_godina;
                        par[5] = p_status;
                        par[6] = "Ok03p07_1";
                        try
                        {
                            par[7] = p_operater;
                            // getText returns the field's current text in the dateFormat pattern,
                            // not a Date object.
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
                            // Links TPARTNER to TRADNJA by company and partner code for company
                            // p_poduzece; just the first result row supplies the name.
                            String sql = "SELECT NAZPART1"
                                    + "     FROM TPARTNER T1, TRADNJA T2"
                                    + " WHERE T2.PODUZECE = ?"
                                    + "   AND T1.PODUZECE = T2.PODUZECE "
                                    + "   AND T1.SIFPART  = T2.SIFPART";
                            PreparedStatement stmt = con.prepareStatement(sql);
                            // Trimming allows surrounding spaces; any other non-digit content
                            // throws NumberFormatException, caught by the generic handler, so
                            // nothing is launched.
                            stmt.setLong(1, Long.parseLong(p_poduzece.trim()));
                            ResultSet rs = stmt.executeQuery();
                            // Stays as the name when the join yields no rows.
                            par[12] = "Nema naziva partnera";
                            if (rs.next())
                            {
                                par[12] = Fun.myGetString(rs, "NAZPART1");
                            }
                            rs.close();
                            stmt.close();
                            myprg = new Ok03p07_2();
                            myprg.main(par);
                            // Reached only when the launch call returns without an exception; the
                            // label is then blanked.
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("          "));
                        } catch (BMException ep)
                        {
                            // BMException messages are shown in a dialog owned by this frame;
                            // other exceptions go only to the console.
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
                        // For example, with the helpDirectory key missing this yields
                        // N/A/Ok03p07_1.pdf.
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
        // The size and position are set again after the content pane is installed, so 450 by 250
        // is what the user sees.
        setSize(450, 250);
        Fun.center(this);
        setVisible(true);

    }

    /**
     * Present only to satisfy ActionListener; all three buttons register anonymous listeners
     * instead.
     */
    public void actionPerformed(ActionEvent e)
    {
    }

    // Od 1. siječnja tekuće godine do danas
    private void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo)
    {
        // The end value o_do stays at now; o_od is shifted to day 1 of January in the same year,
        // keeping hours and minutes, so a run in September at 08:30 starts the range on the first
        // of January at 08:30.
        Date o_od = new Date();
        Date o_do = new Date();
        GregorianCalendar gc = new GregorianCalendar();

        try
        {
            gc.setTime(o_od);
            gc.set(Calendar.DAY_OF_MONTH, 1);
            gc.set(Calendar.MONTH, Calendar.JANUARY);
            o_od.setTime(gc.getTimeInMillis());
            // Fresh Date objects are handed to the fields, so they share no instance with o_od or
            // o_do.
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
            final Ok03p07_1 tf = new Ok03p07_1(args);
            tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
            tf.setVisible(true);
        } catch (Exception e)
        {
            // Catches anything thrown by the constructor, for instance a short argument array, and
            // prints it.
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}
