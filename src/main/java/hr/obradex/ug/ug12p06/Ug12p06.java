/*
 * Shows a window that collects an Od obrade to Do obrade range of numbers and two amounts,
 * Mirovinsko and Zdravstveno, then starts Ug12p06_1 with them when the wstampa button is pressed.
 * The constructor copies the seven startup arguments, loads options through IniXml, builds and
 * lays out the fields, and wires three buttons. GetParams turns the startup arguments and the
 * field texts into the twelve-element array that Ug12p06_1 receives, and it throws a BMException
 * when the start or end number is zero. The button handler shows that message in an error dialog,
 * so Ug12p06_1 is built only after both numbers are non-zero.
 */
package hr.obradex.ug.ug12p06;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_ComboUg;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Ug12p06 extends MyJFrame  {
	
    /**
     * Program key that names the help PDF opened by the help button.
     */
    String w_prghelp        = "Ug12p06";
    String helpDirectory    ="";
    String databaseDirectory="";
    String sNameOfPdf       ="";
    String acrobatpath      ="";
    String pdfDirectory     ="";
    String dbDriver         ="";
    String dbUrl            ="";
    String dbUser           ="";
    String dbPassword       ="";
    String dateFormat       ="";
    //	Globalne varijable
    JFrame frame;
    String p_poduzece = "0";
    String p_nivo     = "0";
    String p_skladiste = "0";
    String p_trgovina     = "0";
    String p_godina    = "0";
    String p_status   = "0";
    String p_operater  = "";
    JLabel poruka;
    Tparmobr_ComboUg  odCparmobr;
    Tparmobr_ComboUg  doCparmobr;
    JFormattedTextField w_odbrobrad;
    JFormattedTextField w_dobrobrad;
    JFormattedTextField w_miromin;
    JFormattedTextField w_zdravmin;
    /**
     * Expects at least seven arguments, read as args[0] to args[6]; fewer throw
     * ArrayIndexOutOfBoundsException before the window is built.
     */
    public Ug12p06 (String args[])
    {
        super.setTitle("Listanje IDD obrasca");
        frame = this;
        // -------------------------------------------------------------
        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste = args[2];
        p_trgovina     = args[3];
        p_godina   = args[4];
        p_status   = args[5];
        p_operater = args[6];
        //----------------------------------------------------------------
        try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
        helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver         = IniXml.opcije.get("dbDriver","N/A");
        dbUrl            = IniXml.opcije.get("dbUrl","N/A");
        dbUser           = IniXml.opcije.get("dbUser","N/A");
        dbPassword       = IniXml.opcije.get("dbPassword","N/A");
        dateFormat		 = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        //----------------------------------------------------------------
        this.addWindowListener(
                new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                    }
                }
        );
    	//---------------------------------------------------------------------------------
        DecimalFormat brobrad = new DecimalFormat("#####0");
        DecimalFormat iznos   = new DecimalFormat("###,###,###,##0.00");
        w_odbrobrad    = new JFormattedTextField(brobrad);
        w_dobrobrad    = new JFormattedTextField(brobrad);
        w_miromin      = new JFormattedTextField(iznos);
        w_zdravmin     = new JFormattedTextField(iznos);
    	//---------------------------------------------------------------------------------
        w_miromin.setHorizontalAlignment(SwingConstants.RIGHT);
        w_zdravmin.setHorizontalAlignment(SwingConstants.RIGHT);
        // Each number field gets its own combo, built from that field, the width value 15, and the
        // company and year arguments.
        odCparmobr = new Tparmobr_ComboUg(w_odbrobrad,15,p_poduzece,p_godina);
        doCparmobr = new Tparmobr_ComboUg(w_dobrobrad,15,p_poduzece,p_godina);
        //-----------------------------------------------------------------------
        w_odbrobrad.setValue(new Integer(0));
        w_dobrobrad.setValue(new Integer(0));
        w_miromin.setValue(new Double(0));
        w_zdravmin.setValue(new Double(0));
        JLabel l_odbrobrad    = new JLabel("Od obrade");
        JLabel l_dobrobrad    = new JLabel("Do obrade");
        JLabel l_tekst        = new JLabel("Mirovinsko i zdravstveno prema najni\u017eoj osnovici iz prethodnih razdoblja");
        JLabel l_miromin      = new JLabel("Mirovinsko");
        JLabel l_zdravmin     = new JLabel("Zdravstveno");
        l_odbrobrad.setLabelFor(w_odbrobrad);
        l_dobrobrad.setLabelFor(w_dobrobrad);
        l_miromin.setLabelFor(w_miromin);
        l_zdravmin.setLabelFor(w_zdravmin);
        //-----------------------------------------------------------------------
        w_odbrobrad.setToolTipText(Fun.Convert("Od broja obrade"));
        w_dobrobrad.setToolTipText(Fun.Convert("Do broja obrade"));
        w_miromin.setToolTipText(Fun.Convert("Mirovinsko"));
        w_zdravmin.setToolTipText(Fun.Convert("Zdravstveno"));
        //-----------------------------------------------------------------------
        w_odbrobrad.setColumns(6);
        w_dobrobrad.setColumns(6);
        w_miromin.setColumns(10);
        w_zdravmin.setColumns(10);
        //-----------------------------------------------------------------------
        poruka     = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        //-----------------------------------------------------------------------
        JPanel por = new JPanel();
        por.setLayout(new java.awt.GridLayout());
        por.add(poruka);
        // The status panel is 490 wide to fit inside the 500-wide window set below.
        por.setPreferredSize(new Dimension(490,20));
        // Gumbovi
        JButton wstampa  = new JButton(Fun.Convert("\u0160tampa"));
        JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
        JButton whelp  = new JButton(Fun.Convert("Pomo\u0107"));
        // Hot Keys
        whelp.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);
        //-----------------------------------------------------------------------
        // Layout manager, check constraints for syntax
        JPanel textControlsPane = new JPanel();
        // Every input field's left edge chains to w_zdravmin.left, which sits 8 pixels right of
        // the Zdravstveno label, so all four fields line up in one column; each name here must
        // match a key passed to textControlsPane.add below.
        String [] constraints =
                {
                        "l_odbrobrad.top=form.top+20",
                        "l_odbrobrad.left=form.left+20",
                        "w_odbrobrad.vcenter=l_odbrobrad.vcenter",
                        "w_odbrobrad.left=w_zdravmin.left",
                        "odCparmobr.vcenter=l_odbrobrad.vcenter",
                        "odCparmobr.left=w_odbrobrad.right+8",
                        "odCparmobr.right=form.right-20",
                        "l_dobrobrad.top=l_odbrobrad.bottom+14",
                        "l_dobrobrad.left=l_odbrobrad.left",
                        "w_dobrobrad.vcenter=l_dobrobrad.vcenter",
                        "w_dobrobrad.left=w_odbrobrad.left",
                        "doCparmobr.vcenter=l_dobrobrad.vcenter",
                        "doCparmobr.left=odCparmobr.left",
                        "doCparmobr.right=odCparmobr.right",
                        "l_tekst.top=l_dobrobrad.bottom+16",
                        "l_tekst.left=l_odbrobrad.left",
                        "l_miromin.top=l_tekst.bottom+6",
                        "l_miromin.left=l_odbrobrad.left",
                        "w_miromin.vcenter=l_miromin.vcenter",
                        "w_miromin.left=w_odbrobrad.left",
                        "l_zdravmin.top=l_miromin.bottom+8",
                        "l_zdravmin.left=l_odbrobrad.left",
                        "w_zdravmin.vcenter=l_zdravmin.vcenter",
                        "w_zdravmin.left=l_zdravmin.right+8",
                        "por.bottom=wizlaz.top-4",
                        "por.hcenter=form.hcenter",
                        "wizlaz.bottom=form.bottom-8",
                        "wizlaz.hcenter=form.hcenter",
                        "wstampa.bottom=wizlaz.bottom",
                        "wstampa.top=wizlaz.top",
                        "wstampa.right=wizlaz.left-4",
                        "whelp.bottom=wizlaz.bottom",
                        "whelp.top=wizlaz.top",
                        "whelp.left=wizlaz.right+4"
                };
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
        //-----------------------------------------------------------------------
        // Add the components and we're rolling!
        textControlsPane.add("l_odbrobrad", l_odbrobrad);
        textControlsPane.add("w_odbrobrad", w_odbrobrad);
        textControlsPane.add("odCparmobr", odCparmobr);
        textControlsPane.add("l_dobrobrad", l_dobrobrad);
        textControlsPane.add("w_dobrobrad", w_dobrobrad);
        textControlsPane.add("doCparmobr", doCparmobr);
        textControlsPane.add("l_tekst", l_tekst);
        textControlsPane.add("l_miromin", l_miromin);
        textControlsPane.add("w_miromin", w_miromin);
        textControlsPane.add("l_zdravmin", l_zdravmin);
        textControlsPane.add("w_zdravmin", w_zdravmin);
        textControlsPane.add("por",por);
        textControlsPane.add("wstampa", wstampa);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
        //-----------------------------------------------------------------------
        wstampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // GetParams runs before Ug12p06_1 is built, so a zero number throws
                    // BMException first, and the catch below shows its message instead of starting
                    // the report.
                    Ug12p06_1 myprg = new Ug12p06_1(GetParams());
                    try { myprg.wait(1); } catch (Exception ea) {  }
                    // Clears the status label once the call above returns.
                    poruka.setText(Fun.Convert(" ")); }
                catch (BMException ep) { Fun.ErrDialog(frame,ep.getMessage()); }
                catch (Exception ex) { ex.printStackTrace(); Fun.ErrDialog(frame, ex.toString()); } }
        } );
        wizlaz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Hides the window and then releases it with dispose.
                frame.setVisible(false);
                frame.dispose();
            }
        });
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed( ActionEvent event )
            {
                String[] ppp= new String[1];
                // The help file is the program key plus .pdf in the configured help directory, for
                // example "/help/Ug12p06.pdf"; with no option set, the path starts with N/A.
                ppp[0] = helpDirectory + "/"+w_prghelp+".pdf";

                try {
                    // Open the help PDF
                    Fun.run(ppp);
                } catch( Exception e ) { e.printStackTrace(); } } } );
        setContentPane(textControlsPane);
        //---------------------------------------------------------------------------------------------
        setSize(500,240);
        Fun.center(this);
		this.setVisible(true);	
	}
    /**
     * Slots 0 to 6 hold the startup arguments, slots 7 and 8 the trimmed start and end numbers as
     * typed, slots 9 and 10 the two amounts as displayed, and slot 11 stays empty; the method
     * either returns a full array or throws.
     */
    public String[] GetParams() throws Exception {
        String[] par = {"0","0","0","0","0","0","0","","","","",""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = p_operater;
        //---------------------------------------------------------------------------------------------
        String odbrobrad = w_odbrobrad.getText().trim();
        // Fun.Str2Long is used only for the zero check, and the start number is checked first, so
        // when both are 0 the user sees only the start-number message.
        long lbro = Fun.Str2Long(odbrobrad);
        par[7] = odbrobrad;
        if ( lbro == 0 ) throw new BMException("Unesi početni broj obrade!");
        //---------------------------------------------------------------------------------------------
        String dobrobrad = w_dobrobrad.getText().trim();
        lbro = Fun.Str2Long(dobrobrad);
        par[8] = dobrobrad;
        if ( lbro == 0 ) throw new BMException("Unesi završni broj obrade!");
        //---------------------------------------------------------------------------------------------
        par[9] = w_miromin.getText().trim();
        par[10] = w_zdravmin.getText().trim();
        return par;
    }
    /**
     * Passes the command-line arguments straight to the constructor, which already makes the
     * window visible.
     */
    public static void main(String[] args) {
        Ug12p06 m = new Ug12p06(args);
        m.show();
    }
}
