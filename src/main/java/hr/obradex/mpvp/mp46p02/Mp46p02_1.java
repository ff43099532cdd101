/*
 * Builds a Swing window that turns pending price-change rows from tpromc_prep into a posted
 * price-change record. It loads those rows into a fixed table of wbrojac rows, lets the operator
 * edit article codes, old and new prices and quantities, and writes everything in one JDBC
 * transaction when OK is pressed. main must run first, because it reads the ini options and opens
 * the static connection con that the constructor and every query use. On OK, insert_all allocates
 * document numbers from tbroj and inserts two tprigla_mp headers. Then, for each filled row, it
 * writes items under both headers, adjusts tzalihe_mp, upserts a tpromc line and adds to one trgok
 * entry, and finally stamps the source tpromc_prep rows with the new record number. The steps pass
 * values to each other through fields (allocated numbers, tax rates, row prices, old_mpcije), so
 * the order of the per-row calls matters.
 */
package hr.obradex.mpvp.mp46p02;

import hr.obradex.mpvp.mp31p01.Mp31p01_20;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Frame that also serves as its own ActionListener. Every database step returns false instead of
 * throwing; the OK handler turns the first false from insert_all into an exception, so the whole
 * save is rolled back as one unit.
 */
public class Mp46p02_1  extends MyJFrame implements ActionListener {

    /**
     * Base name of the help PDF; the Pomo} button opens helpDirectory/Mp46p02_1.pdf.
     */
    public static String w_prghelp = "Mp46p02_1";
    /**
     * helpDirectory and the paths and database settings below are filled by main from the IniXml
     * options, each defaulting to the text N/A when its key is missing.
     */
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";

    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    /**
     * Display pattern for both date fields, replaceable from the ini file. Every conversion to
     * java.sql.Date slices the field text at fixed positions (day at 0-2, month at 3-5, year from
     * 6), so the date text must keep that layout.
     */
    public static String dateFormat = "dd/MM/yyyy";
    /**
     * Single connection shared by all instances and static helpers. main opens it and the window
     * listener closes it. The OK handler switches it out of auto-commit for one save and switches
     * auto-commit back on afterwards, on both the success and the failure path.
     */
    public static Connection con;
    /**
     * Row count of the table model and upper bound of every row loop. The item loop in insert_all
     * also stops earlier, at the first row whose article code is empty.
     */
    public static int wbrojac = 99999;
    /**
     * Number of tax codes counted by getPorezi; it is the number of valid rows in porezi and
     * bounds the accumulation loops in the first-receipt item methods.
     */
    public int wbrojac_por  = 0;
    /**
     * Shared status line: red for errors and dark green for success. Many methods overwrite it, so
     * the text left visible comes from whichever step ran last.
     */
    protected static JLabel poruka;

    public String werrmsg = "     ";

    /* SQL *** */
    public static String sql_where            = "";
    /* iz permisije */
    public static String w_poduzece    ="0";
    /**
     * These session values and w_poduzece above are copied from args by both main and the
     * constructor. w_poduzece, w_trgovina and w_godina are concatenated straight into SQL text and
     * parsed with Integer.parseInt, so they must hold plain integers.
     */
    public static String w_nivo    ="0";
    public static String w_skladiste    ="0";
    public static String w_trgovina    ="0";
    public static String w_godina    ="0";
    public static String w_status    ="0";
    /**
     * Operator id, written into the sifoper column of items and into the headers.
     */
    public static String w_operater    ="";
    /* parametar */
    public static String w_bropri_param = "";
    /* varijable */
    public Object     [][] porezi;
    /**
     * The item table, static so the anonymous listeners and inner editors can reach it. Column 0
     * holds the row number, which is used as the item key (brstapri and redbr). Column 1 holds the
     * article code, 2 the name, 3 the old price, 4 the new price and 5 the quantity.
     */
    private static JTable  jt ;
    /**
     * When non-zero, isCellEditable refuses to open the article-code column.
     */
    public int w_mijenjanje = 0;
    /**
     * Row index the editors treat as current. It is set when an edit check hits a row that already
     * has an article and when an article is accepted; it advances by one after a quantity is
     * committed.
     */
    public static int w_y    = 0;
    /**
     * Article editor state: 0 idle, 1 editor opened, 2 article accepted. isCellEditable resets it
     * to 0 each time column 1 is checked while editing is allowed.
     */
    public static int w_editor    = 0;
    /**
     * Cleared to 0 every time the article editor opens.
     */
    public static int w_editor1    = 0;
    /**
     * Header fields: store code and name, record number, record date and movement code and name.
     * The record number shows 0 until a save stores the allocated number, and the print button
     * relies on that.
     */
    public JFormattedTextField w_siftrg;
    public JFormattedTextField w_naztrg;
    public JFormattedTextField w_brpromc;
    public JFormattedTextField w_datum;
    public JFormattedTextField w_sifprom;
    public JFormattedTextField w_nazprom;
    /**
     * Today's date; its text becomes the entry-date parameter 15 of both tprigla_mp headers.
     */
    public JFormattedTextField w_sysdat;
    /**
     * Partner code of the store, read from ttrgovin by the constructor. It is parsed back from its
     * text and written as the partner of both headers, every item and the trgok entry.
     */
    public JFormattedTextField w_sifpart;
    /**
     * Default movement code fetched in the constructor and preloaded into w_sifprom.
     */
    int d_sifprom                = 0;
    public static JFrame tf;
    /**
     * Movement-type combo built with the w_sifprom field; protect_glava disables it after a save.
     */
    public Tvrprom_Combo Csifprom;
    /**
     * Article-code editor component that is currently open, published by Cell_1_Editor and passed
     * to the Artikli search.
     */
    public static JComponent p_artikal ;
    /**
     * Columns 4 to 7 of the selected tvrprom row, parsed as integers by ctrl_all.
     */
    public int     tvrprom_oznaka;
    public int     tvrprom_dalicije;
    public int     tvrprom_zalumin;
    public int     tvrprom_vpcije;
    /**
     * Rates and labels of the article's tporstop row with status 0, loaded by read_art_za_insert.
     * Only stopa1 enters the tax calculations in this class.
     */
    public double  tporstop_stopa1;
    public String  tporstop_oznaka1;
    public double  tporstop_stopa2;
    public String  tporstop_oznaka2;
    public double  tporstop_stopa3;
    public String  tporstop_oznaka3;
    public double  tporstop_stopa4;
    public String  tporstop_oznaka4;

    /**
     * Reset to 0 after each row of the item loop.
     */
    public static double old_kolicina  =  0.0;
    /**
     * Value (jmpvrije) that the current row already put into the second receipt in an earlier
     * save. dodaj_stavku_prim1 sets it, and upd_zalihe and update_tk subtract it, so a repeated
     * save replaces the row's contribution instead of adding it twice. It is reset to 0 after each
     * row.
     */
    public static double old_mpcije  =  0.0;
    /**
     * mpvrije of the shared trgok entry, read by dodaj_u_tk before it is updated.
     */
    public double old_tk  =  0.0;
    /**
     * Stock-row values read by dodaj_zalihe; upd_zalihe builds the new vrizal and razlcije from
     * them.
     */
    public static double tzalihe_kolzal        =   0.0;
    public static double tzalihe_vrizal         =   0.0;
    public static double tzalihe_kolula          =   0.0;
    public static double tzalihe_vriula          =   0.0;
    public static double tzalihe_razlcije        =   0.0;
    /**
     * Quantity and old price of the row being written. Each write method re-reads them from
     * columns 5 and 3 instead of trusting a previous step.
     */
    public double   w_kolicna              =   0.0;
    public double   w_stcije             =   0.0;
    /**
     * New price from column 4, re-read from the table by each write method.
     */
    public double   w_mpcije             =   0.0;
    /**
     * Tax share of a gross amount in percent, 100*rate/(100+rate). c_pom holds the tax part of the
     * current amount and c_pom1 the rest.
     */
    public double   w_pstp             =   0.0;
    public double   c_pom             =   0.0;
    public double   c_pom1             =   0.0;
    /**
     * Running totals of value change and its tax over second-receipt items. They only grow, across
     * every row and every save made in this window.
     */
    public double   w_ukupno             =   0.0;
    public double   w_ukupno_por             =   0.0;
    /*sql varijable*/
    public static int insert_bropri = 0;
    /**
     * Numbers allocated from tbroj. insert_bropri is the first of the receipt pair for document
     * type 500, insert_brpromc is the record number for 501 and insert_brojtk is the trade-book
     * number for 550. They keep their values after a save, so a repeated OK writes under the same
     * numbers.
     */
    public static int insert_brpromc = 0;
    public static int insert_brojtk = 0;
    public String  tartikli_ambalaza;
    public int tartikli_sifrogr;
    /**
     * Article tax code, set by read_art_za_insert and written into items and record lines.
     */
    public int tartikli_sifpor;
    /**
     * Last quantity committed by the quantity editor.
     */
    public double tartikli_kolicina;
    /* varijable za formatiranje datuma **/
    public static String ddd;
    /**
     * Scratch parts of the date text, shared by every date conversion in this class.
     */
    public static String dday;
    public static String dmonth;
    public static String dyear;
    public static String novi_datum;
    /**
     * Article code found by the barcode lookup in read_art_2; ctrl_art uses it right away.
     */
    public static String temp_art="";
    public int    temp_calc=0;
    public static int    win_calc=0;
    /* gumbi */
    public final JButton wartikli;
    /* naslov */
     String[] titles = {
    		  "Red.\nbr", 
    		  "Artikal",
    		  " Naziv artikla ",
    		  "Stara \ncije.",
    		  "Nova  \ncije.",
    		  Fun.Convert("Koli~ina")
        };
    /* MAIN PANEL */
     public static Mp46p02 parent;
    /**
     * Most recently constructed frame; Greska uses it as the dialog owner. f1 and parent are
     * static, so a new frame replaces the previous references.
     */
    public static Mp46p02_1 f1;
    /**
     * Builds the header form, buttons and table, then loads the pending rows. args must hold at
     * least eight entries here, and the save path also reads args[7] and args[8]. con must already
     * be open, as main ensures, because the default movement code and store lookups query it
     * immediately.
     */
    public Mp46p02_1(String[] args, Mp46p02 prnt) throws ParseException  {
    	super.setTitle("Automatski zapisnik bez promjene cijene na kasi");
        setSize(800,560);
        Fun.center(this);
        f1=this;
        parent = prnt;

        /* **********  uzmi parametre                   ********* */
        w_poduzece            = args[0];
        w_nivo            = args[1];
        w_skladiste            = args[2];
        w_trgovina            = args[3];
        w_godina            = args[4];
        w_status            = args[5];
        w_operater            = args[6];
        w_bropri_param     = args[7];
        /* decimal format - patterns   */
        d_sifprom                = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp34p02_1","SIFPROM").trim());
        // Money pattern for the price and quantity columns: always two decimals with grouping, so
        // 1234.5 is shown as 1,234.50 with English separators.
        DecimalFormat kune         = new DecimalFormat ("##,###,##0.00");
        DecimalFormat f_sifra      = new DecimalFormat ("###0");
        // Mask that accepts any 30 characters, used for the read-only name fields.
        MaskFormatter f_naztrg    = new MaskFormatter("******************************");
        DecimalFormat f_bropri= new DecimalFormat ("#####0");

        w_siftrg                = new JFormattedTextField(f_sifra     );
        w_siftrg.setValue(new Integer(0));
        w_naztrg                = new JFormattedTextField(f_naztrg     );
        w_naztrg.setValue(new String(""));
        w_brpromc                = new JFormattedTextField(f_bropri     );
        w_brpromc.setValue(new Integer(0));
        // The date fields display with dateFormat; later code reads their text back at fixed
        // character positions.
        w_datum                = new JFormattedTextField(new SimpleDateFormat(dateFormat)  );
        w_datum.setValue(new java.util.Date());
        w_sifpart                = new JFormattedTextField(f_bropri     );
        w_sifpart.setValue(new Integer(0));

        w_sifprom                = new JFormattedTextField(f_sifra     );
        w_sifprom.setValue(new Integer(d_sifprom));
        w_nazprom                = new JFormattedTextField(f_naztrg     );
        w_nazprom.setValue(new String(""));

        w_sysdat        = new JFormattedTextField(new SimpleDateFormat(dateFormat) );
        w_sysdat.setValue(new java.util.Date());

        /* combo za vrste prometa */
        Csifprom = new Tvrprom_Combo(w_sifprom,15, w_poduzece);

        /*   labels */
        JLabel l_siftrg     = new JLabel (Fun.Convert("[ifra trgovine"));
        JLabel l_brpromc     = new JLabel (Fun.Convert("Broj zapisnika"));
        JLabel l_datum     = new JLabel (Fun.Convert("Datum zapisnika"));
        JLabel l_sifprom     = new JLabel (Fun.Convert("[ifra promete"));
        /*   labels za mnemonic access      */
        l_siftrg.setLabelFor(w_siftrg);
        l_brpromc.setLabelFor(w_brpromc);
        l_datum.setLabelFor(w_datum);
        l_sifprom.setLabelFor(w_sifprom);
        /*    set tool tip text     */
        w_siftrg.setToolTipText     (Fun.Convert("[ifra trgovine"));
        w_brpromc.setToolTipText (Fun.Convert("Broj zapisnika o promjeni cijena"));
        w_datum.setToolTipText     (Fun.Convert("Datum zapisnika o promjeni cijena"));
        w_sifprom.setToolTipText     (Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
        Csifprom.setToolTipText        (Fun.Convert("Izaberi vrstu prometa."));
        /*    set mnemonic access     */
        l_datum.setDisplayedMnemonic(KeyEvent.VK_D);
        /*    set Editor     */
        w_siftrg.setEditable(false);
        w_naztrg.setEditable(false);
        w_brpromc.setEditable(false);
        // Date and movement code stay editable until a save succeeds. protect_glava then locks
        // them, and insert_all reads that locked state to skip number allocation on a repeated OK.
        w_datum.setEditable        (true);
        w_sifprom.setEditable(true);
        w_nazprom.setEditable(false);
        /*   set colums */
        w_siftrg.setColumns(6);
        w_naztrg.setColumns(20);
        w_brpromc.setColumns(8);
        w_datum.setColumns(6);
        w_sifprom.setColumns(4);
        w_nazprom.setColumns(20);
        // Shows the store from args[3]; the following query supplies its partner code and name.
        w_siftrg.setValue(Integer.parseInt(w_trgovina));

        try {
                // Joins the store to its partner row for this company to fill w_sifpart and the
                // store name. If no row matches, w_sifpart keeps its initial 0. Query errors are
                // only printed.
                String sql =
                    "select t1.poduzece, "                                      +
                    "       t1.siftrg  , "                                      +
                    "       t1.sifpart , "                                      +
                    "       t2.nazpart1 "                                       +
                    "   from ttrgovin t1 ,tpartner t2 where t1.poduzece = "     +
                    w_poduzece.trim()                                           +
                    " and   t2.poduzece = "                                     +
                    w_poduzece.trim()                                           +
                    " and   t1.siftrg   = "                                     +
                    w_trgovina.trim()                                           +
                    " and   t1.sifpart = t2.sifpart "                           +
                    " order by 1,2";
                    Statement stmt_read =
                    con.createStatement();
                    ResultSet rs = stmt_read.executeQuery(sql);
                if (      rs.next() ) {
                        w_sifpart.setValue(rs.getInt(3)   );
                        w_naztrg.setValue( rs.getString(4));
                    }
                else
                {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
                    w_naztrg.setValue("Trgovina misteriozno nestala !! ");
                }
                rs.close();
                stmt_read.close();
            } catch(Exception sqle)
                {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

        /* error message        */
        insert_brpromc=0;
        poruka = new JLabel("  ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)  );
        /* ************ set_vezuza         */
        w_siftrg.addFocusListener(new FocusAdapter()
        {
            // Focus that lands on the read-only store code is passed straight on to the movement
            // code.
            public void focusGained(FocusEvent e)
            {
                w_sifprom.requestFocus();
            }
        });
/*          TEXController PANEL        */
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // Every grid cell gets a 20-pixel left inset, because the same constraints object c is
        // reused for all components.
        c.insets.left=20;

        textControlsPane.setLayout(gridbag);

        /*    RED br.1    */
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                       //reset to default
        c.weighty = 0.0;                       //reset to default
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_siftrg, c);
        textControlsPane.add(l_siftrg);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_siftrg, c);
        textControlsPane.add(w_siftrg);

        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(w_naztrg, c);
        textControlsPane.add(w_naztrg);
        /*    RED br. 2    */
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_brpromc, c);
        textControlsPane.add(l_brpromc);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_brpromc, c);
        textControlsPane.add(w_brpromc);

        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_datum, c);
        textControlsPane.add(l_datum);

        c.gridx = 3;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datum, c);
        textControlsPane.add(w_datum);
        /*    RED br. 3    */
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifprom, c);
        textControlsPane.add(l_sifprom);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifprom, c);
        textControlsPane.add(w_sifprom);

        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazprom, c);
        textControlsPane.add(w_nazprom);
        // The movement combo sits on row 3, to the right of the movement name.
        c.gridx = 5;
        c.gridy = 2;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(Csifprom, c);
        textControlsPane.add(Csifprom);
        /*    ERROR RED */
         c.anchor = GridBagConstraints.CENTER;
        // The status line spans six columns on grid row 10; GridBagLayout gives the unused rows
        // between no height.
        c.gridx = 0;
        c.gridy = 10;
        c.gridwidth = 6;
        c.gridheight=1;
        gridbag.setConstraints( poruka, c );
        textControlsPane.add(poruka );
        /*    last line     */
        c.gridwidth = GridBagConstraints.REMAINDER;     //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 14;
        /*    set border     */
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                        BorderFactory.createTitledBorder(" "),
                                        BorderFactory.createEmptyBorder(1,1,1,1)
                                        )
                                    );

        /*        add left panel to to frame          */

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        /*        add buttons panel to to frame        */
        JPanel  p = new JPanel();

        /*     define buttons          */
        wartikli = new JButton("Artikli");
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton("Clear");
        JButton wexit = new JButton("Exit");
        JButton wstampa = new JButton(Fun.Convert("[tampa"));
        JButton JB_help  = new JButton(Fun.Convert("Pomo}"));

        JB_help.setMnemonic(KeyEvent.VK_H);
        wartikli.setMnemonic(KeyEvent.VK_A);
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        wexit.setMnemonic(KeyEvent.VK_X);
        wstampa.setMnemonic(KeyEvent.VK_P);

        // Artikli starts disabled. The article editor enables it while open, and it is disabled
        // again when an article is accepted or when any cell's editability is checked.
        wartikli.setEnabled(false);
        /* stampa promjene cijena */
        wstampa.addActionListener(new ActionListener(){
            public void     actionPerformed(ActionEvent e)
            {
                // Printing needs a saved record: w_brpromc shows 0 until insert_all stores the
                // allocated record number.
                String[] par = {"", "", "", "","","","","","","","","",""};

                par[0]=w_poduzece;
                par[1]=w_nivo;
                par[2]=w_skladiste;
                par[3]=w_trgovina;
                par[4]=w_godina;
                par[5]=w_status;

                if ( w_brpromc.getText().trim().compareTo("0") == 0)
                {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("A da prvo napravimo zapisnik ??? "));
                }
                else
                {
                    Mp31p01_20 myprg ;
                    try {

                        // Passes the record number, date text and movement code to
                        // Mp31p01_20.main, together with the six session values set above.
                        par[6]= w_operater;
                        par[7]= w_brpromc.getText().trim();
                        par[8]= w_datum.getText().trim();
                        par[9]= w_sifprom.getText().trim();

                        myprg=new Mp31p01_20();
                        myprg.main(par);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    }
                    catch (Exception ep)
                    {
                        ep.printStackTrace();
                    }
                }
            }
        });
        /* ARTIKLI - pretrazivac */
        wartikli.addActionListener(new ActionListener(){
            public void     actionPerformed(ActionEvent e)
            {
                String[] par = {"", "", "", "","","","",
                    "", ""};

                par[0]=w_poduzece;
                par[1]=w_nivo;
                par[2]=w_skladiste;
                par[3]=w_trgovina;
                par[4]=w_godina;
                par[5]=w_status;
                par[6]="Mp46p02_1";

                try {

                        par[6]= w_operater;
                        par[7]= "0";
                        par[8]= "0";

                        // The search gets the article-code editor component kept in p_artikal.
                        // Only the article editor sets that field, so it stays null until an
                        // article cell has been opened.
                        new Mp25p01_art(par,p_artikal);

                        Mp25p01_art.main(par,p_artikal);

                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("  "));
                }
                catch (Exception ep)
                {
                    ep.printStackTrace();
                }
            }
        });
        /* ************ OK          */

        wok.addActionListener( new ActionListener() {
            // Save: ctrl_all validates the header first; insert_all then runs inside one
            // transaction. A false result is turned into an exception so the catch rolls back
            // every insert and update made so far.
            public void actionPerformed (ActionEvent e)
            {
                if ( ctrl_all()) {
                    try {
                        // With auto-commit off, the tbroj counter increments, header and item
                        // inserts, stock and trade-book changes all commit or roll back together.
                        con.setAutoCommit( false );
                        if (!insert_all(args) ) {
                            throw new Exception(" Greska - kod dodavanja zapisnika");
                        }
                        con.commit();
                        // parent refreshes only after a successful commit.
                        parent.pomrefresh();
                    }
                    catch  (Exception sqle)
                    {
                        try
                        {
                        // The rollback also undoes the counter increments in tbroj, so a failed
                        // save does not consume document numbers. Errors during the rollback
                        // itself are ignored.
                        con.rollback();
                        con.setAutoCommit(true);
                        System.out.println("rollback");
                        Greska(sqle.getLocalizedMessage() );
                        }
                        catch (Exception e1) {
                            ;
                        }
                    }
                    try {
                        // Runs after both the commit and the rollback path, so the shared
                        // connection always returns to auto-commit.
                        con.setAutoCommit(true);
                    }
                    catch (Exception e1) {
                        ;
                    }
                }
            }
        });
        /* ************ CANCEL - empty entry fields          */
        wcancel.addActionListener(new ActionListener()
        {
            public void     actionPerformed(ActionEvent e)
            {
                // Clear only re-reads the store code and name; table rows and the other header
                // fields keep their values.
                clear_all();
            }
        });
       /* ************ Pomo}          */

        JB_help.addActionListener(new ActionListener()
   	 	{
   	      public   void actionPerformed(ActionEvent evt) {
   	     	String[] ppp = {""};
   	  		// Help path example: with the helpDirectory option missing it becomes
   	  		// N/A/Mp46p02_1.pdf.
   	  		String os =helpDirectory+"/"+w_prghelp+".pdf";
   	    	ppp[0]=os;
   	    	try {
   				Fun.run(ppp);
   			} catch (Exception e) {
   				e.printStackTrace();
   			}
           }
   	 	});

        /* ************ exit          */
        wexit.addActionListener(new ActionListener()
        {
            public void     actionPerformed(ActionEvent e)
            {
            }
        });
        p.add(wartikli);
        p.add(wok);
        p.add(wcancel);
        p.add(wstampa);
        p.add(JB_help);
        p.add(wexit);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        /* LEFT PANEL   */
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        /*      TABELA     */
         Object [][] stats = getFileStats();
        // isCellEditable is overridden to gate every edit on a valid header and on the row order.
        jt =  new JTable(stats, titles) {

            public boolean     isCellEditable(int rowIndex, int mColIndex)
                {
                /*
                 *  NE DIRAJ ARTIKLE AKO MIJENJAS
                 */

                wartikli.setEnabled(false);
            	
            	// While the header is still editable, every editability check runs ctrl_all. A
            	// cell therefore opens only once the movement code exists in tvrprom, and each
            	// check costs a database query.
            	if (w_datum.isEditable() && !ctrl_all() ) {
            		return false;
            	}
            	
                // A row that already has an article becomes the current row w_y.
                if (jt.getValueAt(rowIndex, 1).toString().compareTo("") != 0)
                    {
                   w_y                    = rowIndex;
                    }

                if ((mColIndex == 0))
                    {
                    return false;
                }

                if (mColIndex == 1)
                    {
                    if ( w_mijenjanje != 0)
                        {
                        return false;
                    }  else {
                    w_editor = 0;
                }
                }
                if (mColIndex == 2) {
                    return false;
                }
                // The code in column 1 decides whether the row has an article; blank or
                // non-numeric text counts as 0.
                int pppp  = 0;
                try {
                        pppp = Integer.parseInt(jt.getValueAt(rowIndex, 1).toString());
                }
                catch (Exception ep) {
                    pppp = 0;
                }
              // Quantity cannot be entered before the row has an article code.
              if ((mColIndex == 5) && (pppp == 0))
                    {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak" ));
                    return false;
                }
               int pppp1  = 0;
                try {
                        // For row 0, looking up row -1 throws and pppp1 becomes 0, but the
                        // rowIndex > 0 test lets row 0 through. For later rows the row above must
                        // have an article, so rows are filled without gaps, which the item loop's
                        // stop-at-first-empty rule depends on.
                        pppp1 = Integer.parseInt(jt.getValueAt(rowIndex -1, 1).toString());
                }
                catch (Exception ep) {
                    pppp1 = 0;
                }
               if ((rowIndex > 0) && (pppp1 == 0))
                    {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Unesi prije stavku broj " +rowIndex));
                    return false;
                }
                // Passing all checks clears the status line and allows editing.
                werrmsg = "   ";
                poruka.setText(werrmsg);
                poruka.setForeground(Color.green.darker());
                return true;
            }
        };
        /* ********** PATCH - enter -> next column ****** */
        jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).
        put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
        // Enter is bound in all three input maps, so it moves to the next column whichever
        // table-related component has focus.
        jt.getInputMap(JComponent.WHEN_FOCUSED).
        put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
        jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
        put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");

        // Auto-resize is off so the preferred widths below are kept; a wide table scrolls
        // horizontally instead.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Selection is switched off entirely; the table is used only for in-place editing.
        jt.setRowSelectionAllowed(false);
        jt.setColumnSelectionAllowed(false);
        jt.setCellSelectionEnabled(false);
         Font    pomfont                =    new   Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        // Create and install a new header renderer for all the columns
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

        // The multi-line renderer on every column makes the newline in each title break the header
        // onto two lines.
        Enumeration e = jt.getColumnModel().getColumns();
        while (e.hasMoreElements()) {
            ((TableColumn)e.nextElement()).setHeaderRenderer(h_renderer);
        }
        jt.getColumnModel().getColumn(0).setPreferredWidth(60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(132);
        jt.getColumnModel().getColumn(2).setPreferredWidth(340);
        jt.getColumnModel().getColumn(3).setPreferredWidth(80);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);

        /* ************* se sets poravnanje po kolonama  ********************** */

        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        // Right-aligned renderer for the row number and article code. Both price columns and the
        // quantity column use DecimalRenderer with the money pattern.
        renderer.setHorizontalAlignment(SwingConstants.RIGHT);
        DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
        centar.setHorizontalAlignment(SwingConstants.CENTER);
        /* ************* se sets poravnanje po kolonama  ********************** */
        TableColumn redni = jt.getColumnModel().getColumn(0);
        redni.setCellRenderer(renderer);
        TableColumn art = jt.getColumnModel().getColumn(1);
        art.setCellRenderer(renderer);
        TableColumn st_cije = jt.getColumnModel().getColumn(3);
        st_cije.setCellRenderer(new DecimalRenderer(kune));
        TableColumn nova_cije = jt.getColumnModel().getColumn(4);
        nova_cije.setCellRenderer(new DecimalRenderer(kune));
        TableColumn kolicina = jt.getColumnModel().getColumn(5);
        kolicina.setCellRenderer(new DecimalRenderer(kune));
        // Editors: Cell_1_Editor for article codes, Cell_2_Editor for both prices and
        // Cell_3_Editor for the quantity.
        art.setCellEditor(new Cell_1_Editor());
        st_cije.setCellEditor(new Cell_2_Editor());
        nova_cije.setCellEditor(new Cell_2_Editor());
        kolicina.setCellEditor(new Cell_3_Editor());

        /*    interna funkcija -> ucitaj vec postojeci zapise           */

        citaj_zapisnik(args);

        /* *** added to scroll panel          */

        JScrollPane jsp = new JScrollPane(jt);
        // The table goes below the header and button panels. BoxLayout places components in the
        // order they were added and ignores the BorderLayout constraint.
        contentPane.add(jsp, BorderLayout.SOUTH);

        /* all SET IN THIS FRAME                 */
        setContentPane(contentPane);
    }

    /**
     * Frame-level handler required by the implemented interface; every button has its own listener
     * instead.
     */
    public void        actionPerformed(ActionEvent e)
    {
    }

        /* ******* 1 *****   ZA TABELU -> unos artikala       ******* */

	public class Cell_1_Editor extends AbstractCellEditor
    implements TableCellEditor{
    /**
     * One text field reused for every article-code edit; it is also published through p_artikal
     * for the Artikli search.
     */
    JComponent component = new JTextField();

        public Component getTableCellEditorComponent(JTable table, Object value,
                                boolean isSelected, int rowIndex, int vColIndex)
                {
            // Fun.registerEnter is applied to the component each time the editor opens.
            Fun.registerEnter(component);
            ((JTextField)component).setText(value == null ? "" : value.toString());

            // The Artikli search button is available only while an article code is being edited.
            wartikli.setEnabled(true);
            if (w_editor == 0) {
                w_editor = 1;
            }
            w_editor1 = 0;
            p_artikal = component;
            return component;
        }

        /**
         * Returns the raw text, so the cell receives the typed String once the edit is committed.
         */
        public Object getCellEditorValue() {
            return ((JTextField)component).getText();
        } /* end getCellEditorValue() */

        /**
         * Accepting an article: empty text is refused and keeps the editor open. Otherwise
         * ctrl_art resolves the text as a barcode or an article code and writes code, name and
         * current price into the editing row before the edit is committed.
         */
        public boolean stopCellEditing() {
            String s = (String)getCellEditorValue();

            if (s.compareTo("") == 0)
                {
                    werrmsg = Fun.Convert("Unos artikla je obavezan !");
                    poruka.setForeground(Color.red);
                    poruka.setText(werrmsg);
                    return false;
            }
            else
                {
                werrmsg = "          ";
                poruka.setText(werrmsg);
                poruka.setForeground(Color.green.darker());
            }
                // jt.getEditingRow() is the row under edit, so the lookup writes into that same
                // row.
                if (! ctrl_art(s, jt.getEditingRow()) ) {
                return false;
            }
            wartikli.setEnabled(false);
            w_y                    = jt.getEditingRow();
            if ( w_editor == 1) {
                w_editor = 2;
            }
            return super.stopCellEditing();
        } /* end stopCellEditing() */
    } /* end class Cell_1_Editor */

        /* ******* 2 *****   ZA TABELU -> unos cijena       ******* */

	public class Cell_2_Editor extends AbstractCellEditor
    implements TableCellEditor{

        /**
         * Price editor. The field formats with the money pattern, but the returned value is built
         * from the raw text by MyDouble.parseDouble.
         */
        DecimalFormat kune         = new DecimalFormat ("##,###,##0.00");
        DecimalFormat posto        = new DecimalFormat ("##0.00");
        JComponent component = new JFormattedTextField(kune);

        public Component getTableCellEditorComponent(JTable table, Object value,
                                boolean isSelected, int rowIndex, int vColIndex) {

            Fun.registerEnter(component);
            // A zero price opens as an empty field. The cell value must be a Double here; any
            // other type throws ClassCastException.
            if (((Double)value).doubleValue() == 0) {
                ((JFormattedTextField)component).setValue(null);
            }  else {
            ((JFormattedTextField)component).setValue(value);
          }

            return component;
        }

        public Object getCellEditorValue() {
            String ppp = ((JTextField)component).getText();
            // Returned as a Double so DecimalRenderer and the later Double parsing of the cell
            // text both work.
            return new Double(MyDouble.parseDouble(ppp));
        } /* end getCellEditorValue() */

        public boolean stopCellEditing() {


            // No validation is done here, so any text is accepted.
            return super.stopCellEditing();
        } /* end stopCellEditing() */
    } /* end class Cell_2_Editor */

        /* ******* 3 *****   ZA TABELU -> unos Kolicine        ******* */

	public class Cell_3_Editor extends AbstractCellEditor
    implements TableCellEditor{
        /**
         * Quantity editor; it opens and parses exactly like the price editor.
         */
        DecimalFormat kune         = new DecimalFormat ("##,###,##0.00");
        DecimalFormat posto        = new DecimalFormat ("##0.00");
        JComponent component = new JFormattedTextField(kune);

        public Component getTableCellEditorComponent(JTable table, Object value,
                                boolean isSelected, int rowIndex, int vColIndex) {

            Fun.registerEnter(component);
            if (((Double)value).doubleValue() == 0) {
                ((JFormattedTextField)component).setValue(null);
            }  else {
            ((JFormattedTextField)component).setValue(value);
          }

            return component;
        }

        public Object getCellEditorValue() {
            String ppp = ((JTextField)component).getText();
            return new Double(MyDouble.parseDouble(ppp));
        } /* end getCellEditorValue() */

        public boolean stopCellEditing() {
            // Keeps the parsed quantity in tartikli_kolicina and advances w_y to the next row
            // before committing.
            String s = ((JTextField)component).getText();
            tartikli_kolicina                       = MyDouble.parseDouble(s);

            w_y ++;
            return super.stopCellEditing();
        } /* end stopCellEditing() */
    } /* end class Cell_3_Editor */

        /* *******     CONTROL ALL     ******* */

    private boolean ctrl_all() {

        // Validates the movement code and loads its tvrprom row. Only the lookup is inside a try,
        // so a non-numeric code throws NumberFormatException out of this method. A zero code is
        // refused first, then codes longer than four characters.
        int pom = 0;
        pom = Integer.parseInt(w_sifprom.getText());
        if (pom == 0) {
            w_sifprom.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
        return false;
        }

        // Length is checked on the text, for example 12345 has five characters and is refused.
        if ( w_sifprom.getText().trim().length() > 4) {
            w_sifprom.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
        return false;
        }

    /* read from prometa                         */

        try {
                // The code text is concatenated into the SQL. Columns 3 to 7 of the row give the
                // movement name and four integer settings.
                String sql =
                    "select *"                                                  +
                    " from tvrprom"                                             +
                    " where " +
                    "      poduzece = " + w_poduzece  +
                    " and  sifprom  = " + w_sifprom.getText()                   ;

                    Statement stmt_read =
                    con.createStatement();
                    ResultSet rs = stmt_read.executeQuery(sql);

                if(!rs.next()){
                    poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
            rs.close();
            stmt_read.close();
            return false;
                }
                else {
                w_nazprom.setValue(rs.getString(3));
                tvrprom_oznaka         = Integer.parseInt(rs.getString(4));
                tvrprom_dalicije       = Integer.parseInt(rs.getString(5));
                tvrprom_zalumin        = Integer.parseInt(rs.getString(6));
                tvrprom_vpcije         = Integer.parseInt(rs.getString(7));
            }


        rs.close();
            stmt_read.close();
            }
            catch(Exception sqle)
        {
                // A query failure is printed and control continues to the success return below.
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
        }



            poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));
        return true;
    }

    /**
     * Resolves typed text to an article. It first tries the text as a barcode in tbarcod and looks
     * up the sifart found there. If no barcode matches, the text itself is treated as an article
     * code. Both paths end in read_art_1, so both need a price row for this store.
     */
    private boolean ctrl_art(String s, int red) {

        /* prvo u barkodovima, inace po sifri artikla  */

        if (! read_art_2(s)){

            if (! read_art_1( s, red) ) {
            return false;
        }

        }  else { /* ako je procita iz barcoda -> nadji artikal  */

          if (! read_art_1( temp_art, red) ) {
            return false;
        }

      }
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));
        return true;
    }

    /**
     * Looks up the article and its price for this store and writes code, name and cijena1 into
     * columns 1, 2 and 3 of row red. cijena1 becomes the old price. The inner join reports an
     * article without a tcijene row for this store as missing. Non-numeric text makes parseInt
     * throw, and the method returns false.
     */
    private boolean read_art_1(String s, int red) {

    /* read from artikal                         */

        try {
                String sql =
                    "select t1.sifart ,"                                        +
                    "    t1.nazart ,"                                           +
                    "    t2.cijena1 "                                           +
                    " from tartikli t1 , tcijene t2  " +
                    " where "                                                   +
                    "         t1.sifart    = ? "                                +
                    " and     t2.sifart    = ? "                                +
                    " and     t2.poduzece  = "                                  +
                    w_poduzece                                                  +
                    " and     t1.poduzece  = "                                  +
                    w_poduzece                                                  +
                    " and     t2.siftrg    = "                                  +
                    w_trgovina;
                    PreparedStatement stmt_read =
                    con.prepareStatement(sql);
                    // The same code binds both placeholders, one for each joined table.
                    int sifart = Integer.parseInt(s.trim());
                    stmt_read.setInt(1, sifart);
                    stmt_read.setInt(2, sifart);
                    ResultSet rs = stmt_read.executeQuery();
                if(!rs.next()){
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
                    stmt_read.close();
                    return false;
                }
                else {
                jt.setValueAt(rs.getString("sifart" ),red, 1);
                jt.setValueAt(rs.getString("nazart" ),red, 2);
                jt.setValueAt(new Double(rs.getDouble("cijena1")) ,red, 3);
                    stmt_read.close();
            }
        }
            catch(Exception sqle)
        {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false;
        }
        return true;
    }

    /**
     * Looks the text up as a barcode of this company; a hit stores its article code in temp_art. A
     * database error is treated like no match.
     */
    private boolean read_art_2( String s) {
    /* BAR CODE  -> read sif_art              */

        try {
                     String sql =
                     " select * from tbarcod  where barcode  = ?" +
                     "   and poduzece = " +
                     w_poduzece ;

                     PreparedStatement stmt_read =
                     con.prepareStatement(sql);
                     stmt_read.setString(1, s.trim());
                     ResultSet rs = stmt_read.executeQuery();
                     if (!rs.next())
                         {
                         stmt_read.close();
                         return false;
                     }
                     else {
                     temp_art                  = rs.getString("sifart");
                 }
             stmt_read.close();
             return true;
            }
        catch(Exception sqle)
            {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
        }
}

    /*                     read art                         */
    /* cita artikal iz tabele artikla i stope poreza          */

    private boolean read_art_za_insert(String s) {

    /* read from artikal                         */

        try {
                // Loads the article's tax code and then the rates of its status-0 tporstop row;
                // every write method calls this before computing tax. The left join lets an
                // article without a store price still resolve. A null sifpor makes parseInt throw,
                // and the method returns false.
                String sql =
                "select t1.sifart ,"                                            +
                "    t1.nazart ,"                                               +
                "    t1.sifpor ,"                                               +
                "    t2.cijena1 "                                               +
                " from tartikli t1 "                                            +
                "      left join tcijene t2 on t1.poduzece = t2.poduzece and" +
                "   t1.sifart=t2.sifart  and"                                   +
                "    t2.siftrg    = "                                               +
                w_trgovina                                                      +
                "  where "                                                        +
                "         t1.sifart    = ? "                                   +
                " and     t1.poduzece  = "                                     +
                w_poduzece ;
            PreparedStatement stmt_read =
            con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(s.trim()));
            ResultSet rs = stmt_read.executeQuery();

        if(!rs.next()){
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
        stmt_read.close();
        return false;
    }
        else {
                tartikli_sifpor        = Integer.parseInt(rs.getString("sifpor"));
                stmt_read.close();
                        }
        }
    catch(Exception sqle)
        {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false;
        }
        try {
                // If several tporstop rows have status 0 for the code, the first row returned is
                // used.
                String sql =
                "select * from tporstop where  "                                                      +
                "sifpor = "                                                   +
                tartikli_sifpor                                                +
                " and "                                                +
                " status =  0 "+
                " and  poduzece  = "                                           +
                w_poduzece              ;
                Statement stmt_read =
                con.createStatement();
                ResultSet rs = stmt_read.executeQuery(sql);

                if(!rs.next()){
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(
                    "Za {ifru poreza "                                         +
                    tartikli_sifpor                                            +
                    " ne  postoje prijavljene stope !"
                ));
                stmt_read.close();
                return false;
                }
                /*  postoje, postavi  */
                tporstop_stopa1 =
                Double.parseDouble(rs.getString("stopa1").trim());
                tporstop_oznaka1 =
                rs.getString("oznaka1").trim();
                tporstop_stopa2 =
                Double.parseDouble(rs.getString("stopa2").trim());
                tporstop_oznaka2 =
                rs.getString("oznaka2").trim();
                tporstop_stopa3 =
                Double.parseDouble(rs.getString("stopa3").trim());
                tporstop_oznaka3 =
                rs.getString("oznaka3").trim();
                tporstop_stopa4 =
                Double.parseDouble(rs.getString("stopa4").trim());
                tporstop_oznaka4 =
                rs.getString("oznaka4").trim();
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

    /**
     * Performs the whole save inside the caller's transaction and returns false at the first
     * failing step. Number allocation and the two headers happen only while w_datum is editable,
     * which is only before the first successful save. Later saves reuse the same numbers, and the
     * per-row methods then take their update paths.
     */
    private boolean insert_all(String[] args) {

    
    
    	/* provjera da li je prazan zapisnik */
    	if ((jt.getValueAt(0, 1).toString()).compareTo("") == 0) {

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" Nema stavaka za zapisnik !"));
            return true;
	    }
        if (w_datum.isEditable()){
        // Reservation order: 501 for the record, 500 for the receipt pair, then 550 for the
        // trade-book entry. Each read is followed by its increment within the same transaction.
        if ( ! citaj_broj_zapisnika() )  {
            return false;
        }
        if ( ! update_broj_zapisnika() )  {
            return false;
        }

        if ( ! citaj_broj() )  {
            return false;
        }
        if ( ! update_broj() )  {
            return false;
        }

        if ( ! citaj_broj_tk() )  {
            return false;
        }
        if ( ! update_broj_tk() )  {
            return false;
        }

        // Headers must exist before items, because citaj_brojtk later reads the trade-book number
        // back from the second header.
        if ( ! dodaj_glavu_primke() )  {
            return false;
        }
    }
    // Builds a fresh tax matrix for each save. The first-receipt item methods add each row's net,
    // tax and value change to the entry for its tax code.
    porezi                = getPorezi();
        /*    petlja za ispracavanje porezi reda   stavaka                    */
    int i = 0;
    // Rows are processed from the top until the first empty article code. Step order matters:
    // dodaj_stavku_prim1 sets old_mpcije, which dodaj_zalihe and dodaj_u_tk then subtract.
    for ( i=0; ((i< wbrojac) && (jt.getValueAt(i, 1).toString()).compareTo("") != 0) ; i ++ ) {
        /*     stavka primke   - red 1               */
        if (! dodaj_stavku_prim(i) ) {
            return false;
        }

/*     stavka primke   - red 2               */

        if (! dodaj_stavku_prim1(i) ) {
            return false;
        }

        /*    dodaj zalihe (ili update)                 */

        if (! dodaj_zalihe(i) ) {
            return false;
        }

        /*    dodaj zapisnik                        */


        if (! dodaj_zapisnik(i) ) {
            return false;
        }
        /*    dodaj trgovinsku knjigu                */


        if (! dodaj_u_tk(i) ) {
            return false;
        }
        // Clearing these keeps the next row from subtracting this row's earlier contribution.
        old_kolicina         =  0;
        old_mpcije         =  0;
    }
    /* promjeni status tpromc_prep                 */

    if (! update_status_tpromc_prep(args) ) {
        return false;
    }
    // Showing the number enables printing. protect_glava locks the header, so a repeated OK skips
    // allocation.
    w_brpromc.setValue(new Integer(insert_brpromc));
    protect_glava();
    poruka.setForeground(Color.green.darker());
    // The message names the receipt pair; for example, insert_bropri 120 reports receipts 120 and
    // 121.
    poruka.setText(Fun.Convert("Kreirane su primke br. " + insert_bropri +" i " +(insert_bropri+1)));
    return true;
}

    /**
     * Reads the current 501 counter for this company, year and store into insert_brpromc. A
     * missing counter row is reported both on the status line and in a dialog, and the save fails.
     */
    private boolean citaj_broj_zapisnika() {

        try {
                String sql =
                    "select broj          "                                     +
                    "from tbroj        "                                        +
                    "where poduzece  = "                                        +
                    w_poduzece                                                  +
                    "   and godina    = "                                          +
                    w_godina                                                    +
                    "   and oj        = "                                        +
                    w_trgovina                                                  +
                    "   and sifdok    =  501 ";

                    Statement stmt_read =
                    con.createStatement();
                    ResultSet rs = stmt_read.executeQuery(sql);
                if(rs.next()){
                /* broj postoji            */
                insert_brpromc = Integer.parseInt(rs.getString(1));
                rs.close();
                stmt_read.close();
                return true;
            }
                else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Broj 501 misteriozno nestao :)) "));
                Greska("Fale brojevi dokumenta 501 !!!! - fatal error !");
                rs.close();
                stmt_read.close();
                return false;
            }
    }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Advances the 501 counter past the number just taken; for example, it reads 37 and stores 38.
     */
    private boolean update_broj_zapisnika() {


        try {
                PreparedStatement stmt = con.prepareStatement (
                    "update tbroj         "                                     +
                    "set broj = ? "                                             +
                    "where poduzece  = "                                        +
                    w_poduzece                                                  +
                    "   and godina    = "                                          +
                    w_godina                                                    +
                    "   and oj        = "                                        +
                    w_trgovina                                                  +
                    "   and sifdok    =  501 "

                );
                /* specifikacija parametara                        */
                stmt.setInt(1, insert_brpromc+1);
                stmt.executeUpdate();
            return true;
    }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Reads the 500 counter into insert_bropri. This save uses that number and the next one for
     * its two receipts.
     */
    private boolean citaj_broj() {

        try {
                String sql =
                    "select broj          "                                     +
                    "from tbroj        "                                        +
                    "where poduzece  = "                                        +
                    w_poduzece                                                  +
                    "   and godina    = "                                          +
                    w_godina                                                    +
                    "   and oj        = "                                        +
                    w_trgovina                                                  +
                    "   and sifdok    =  500 ";

                    Statement stmt_read =
                    con.createStatement();
                    ResultSet rs = stmt_read.executeQuery(sql);
                if(rs.next()){
                /* broj postoji            */
                insert_bropri = Integer.parseInt(rs.getString(1));
                rs.close();
                stmt_read.close();
                return true;
            }
                else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));
                rs.close();
                stmt_read.close();
                return false;
            }
    }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Advances the 500 counter by two because two receipt numbers are consumed; for example, 120
     * and 121 are used and 122 is stored.
     */
    private boolean update_broj() {
        try {
                PreparedStatement stmt = con.prepareStatement (
                    "update tbroj         "                                     +
                    "set broj = ? "                                             +
                    "where poduzece  = "                                        +
                    w_poduzece                                                  +
                    "   and godina    = "                                          +
                    w_godina                                                    +
                    "   and oj        = "                                        +
                    w_trgovina                                                  +
                    "   and sifdok    =  500 "

                );
                /* specifikacija parametara                        */
                stmt.setInt(1, insert_bropri+2);
                stmt.executeUpdate();
            return true;
    }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Reads the 550 counter into insert_brojtk, the number of the trade-book entry this save
     * creates.
     */
    private boolean citaj_broj_tk() {

        try {
                String sql =
                    "select broj          "                                     +
                    "from tbroj        "                                        +
                    "where poduzece  = "                                        +
                    w_poduzece                                                  +
                    "   and godina    = "                                          +
                    w_godina                                                    +
                    "   and oj        = "                                        +
                    w_trgovina                                                  +
                    "   and sifdok    =  550 ";

                    Statement stmt_read =
                    con.createStatement();
                    ResultSet rs = stmt_read.executeQuery(sql);
                if(rs.next()){
                insert_brojtk = Integer.parseInt(rs.getString(1));
                rs.close();
                stmt_read.close();
                return true;
            }
                else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));
                rs.close();
                stmt_read.close();
                return false;
            }
    }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Advances the 550 counter by one past insert_brojtk.
     */
    private boolean update_broj_tk() {
        try {
                PreparedStatement stmt = con.prepareStatement (
                    "update tbroj         "                                     +
                    "set broj = ? "                                             +
                    "where poduzece  = "                                        +
                    w_poduzece                                                  +
                    "   and godina    = "                                          +
                    w_godina                                                    +
                    "   and oj        = "                                        +
                    w_trgovina                                                  +
                    "   and sifdok    =  550 "

                );
                /* specifikacija parametara                        */
                stmt.setInt(1, insert_brojtk+1);
                stmt.executeUpdate();
            return true;
    }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Inserts two tprigla_mp headers with the same date, partner and movement code. Header
     * insert_bropri has trade-book number 0 and is described as new prices. Header insert_bropri+1
     * carries insert_brojtk and is described as the booking. Parameters follow the table's column
     * order, and three columns are fixed to null in the SQL text.
     */
    private boolean dodaj_glavu_primke() {
        try {
                PreparedStatement stmt = con.prepareStatement (
                        "insert into tprigla_mp values ( "
                        +"?,"
                        +"?,"
                        +"?,"
                        +"?,"
                        +"?,"
                        +"?,"
                        +"?,"
                        +"?,"
                        +"?,"
                        +"?,"
                        +"?,"
                        +"null,"
                        +"?,"
                        +"null,"
                        +"?,"
                        +"null,"
                        +"?,"
                        +"?,"
                        +"?,"
                        +"?)"
                    );
                /* specifikacija parametara                        */
                stmt.setInt(1, Integer.parseInt(w_poduzece ));
                stmt.setInt(2, Integer.parseInt(w_trgovina ));
                stmt.setInt(3, Integer.parseInt(w_godina ));
                stmt.setInt(4, insert_bropri);
                stmt.setInt(5, 0);
                stmt.setInt(6, 0);
                try {
                    // The date text in day/month/year order is rebuilt as year-month-day for
                    // java.sql.Date.valueOf. If slicing or parsing fails, the error is printed and
                    // parameter 7 is left unbound.
                    ddd=w_datum.getText();
                    dday=ddd.substring( 0, 2);
                    dmonth=ddd.substring(3,5);
                    dyear=ddd.substring(6);
                    novi_datum=dyear+"-"+ dmonth+"-"+ dday;
                    stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
                }
                catch (Exception sqlf) {
                    System.out.println (sqlf);
            }
                // w_sifpart text is parsed back to int; its pattern has no grouping, so the text
                // is plain digits.
                stmt.setInt(8, Integer.parseInt(w_sifpart.getText() ));
                stmt.setString(9, "Zapisnik o promjeni cijena - nove cijene");
                stmt.setInt(10, Integer.parseInt(w_sifprom.getText() ));
                stmt.setString(11,"  ");
                stmt.setString(12,"  ");
                stmt.setString(13,"  ");
                stmt.setString(14,"  ");
                try {
                    // The entry date comes from today's date field, not from the record date.
                    ddd=w_sysdat.getText();
                    dday=ddd.substring( 0, 2);
                    dmonth=ddd.substring(3,5);
                    dyear=ddd.substring(6);
                    novi_datum=dyear+"-"+ dmonth+"-"+ dday;
                    stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
                }
                catch (Exception sqlf) {
                    System.out.println (sqlf);
                }
                stmt.setInt(16, 1);
                stmt.setString(17, w_operater);
            /* query call        */
                stmt.executeUpdate();
            stmt.close();
        /*   glava knjizna        */

        stmt = con.prepareStatement (
                        "insert into tprigla_mp values ( "
                        +"?,"
                        +"?,"
                        +"?,"
                        +"?,"
                        +"?,"
                        +"?,"
                        +"?,"
                        +"?,"
                        +"?,"
                        +"?,"
                        +"?,"
                        +"null,"
                        +"?,"
                        +"null,"
                        +"?,"
                        +"null,"
                        +"?,"
                        +"?,"
                        +"?,"
                        +"?)"
                    );
                /* specifikacija parametara                        */
                stmt.setInt(1, Integer.parseInt(w_poduzece ));
                stmt.setInt(2, Integer.parseInt(w_trgovina ));
                stmt.setInt(3, Integer.parseInt(w_godina ));
                stmt.setInt(4, insert_bropri+1);
                stmt.setInt(5, 0);
                // Only the second header records the trade-book number; citaj_brojtk reads it from
                // there.
                stmt.setInt(6, insert_brojtk);                
                try {
                    ddd=w_datum.getText();
                    dday=ddd.substring( 0, 2);
                    dmonth=ddd.substring(3,5);
                    dyear=ddd.substring(6);
                    novi_datum=dyear+"-"+ dmonth+"-"+ dday;
                    stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
                }
                catch (Exception sqlf) {
                    System.out.println (sqlf);
            }
                stmt.setInt(8, Integer.parseInt(w_sifpart.getText() ));
                stmt.setString(9, "Zapisnik o promjeni cijena - knjizenje");
                stmt.setInt(10, Integer.parseInt(w_sifprom.getText() ));
                stmt.setString(11,"  ");
                stmt.setString(12,"  ");
                stmt.setString(13,"  ");
                stmt.setString(14,"  ");
                try {
                    ddd=w_sysdat.getText();
                    dday=ddd.substring( 0, 2);
                    dmonth=ddd.substring(3,5);
                    dyear=ddd.substring(6);
                    novi_datum=dyear+"-"+ dmonth+"-"+ dday;
                    stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
                }
                catch (Exception sqlf) {
                    System.out.println (sqlf);
                }
                stmt.setInt(16, 1);
                stmt.setString(17, w_operater);
            /* query call        */
                stmt.executeUpdate();
            stmt.close();
        return true;
    }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }
    /*    stavka prim                   */

    private boolean dodaj_stavku_prim(int w_y) {
            /* provjera datuma              */
        try {
                // Writes row w_y as an item of the first receipt, updating it if an item with this
                // row number already exists. The date text is only sliced here and not bound. A
                // query error is printed and the method still returns true.
                ddd=w_datum.getText();
                dday=ddd.substring( 0, 2);
                dmonth=ddd.substring(3,5);
                dyear=ddd.substring(6);
            }
            catch (Exception sqlf) {
                System.out.println (sqlf);
        }
        try {
                // The item key is company, store, year, receipt number and the row number from
                // column 0.
                String sql =
                    "select kolicina,mpcije "
                    +"  from tprista_mp "
                    +" where poduzece  = "
                    +w_poduzece
                    +"   and siftrg    = "
                    +w_trgovina
                    +"    "
                    +"   and godpri    = "
                    +w_godina
                    +"   and bropri    = "
                    +insert_bropri
                    +"   and brstapri  = "
                    +jt.getValueAt( w_y, 0).toString();

                    Statement stmt_read =
                    con.createStatement();
                    ResultSet rs = stmt_read.executeQuery(sql);
                if(rs.next()){
                    if (! update_stavka_primke(w_y)) {
                        return false;
                    }
            }
                else {
                if ( ! dodaj_stavku_primke(w_y) ) {
                    return false;
                }
            }
                rs.close();
                stmt_read.close();
        }
        catch(Exception sqle)
        {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
        }
        return true;
    }

    private boolean update_stavka_primke(int w_y) {

        try {
            // Overwrites the first-receipt item with quantity 0 and formula 1, the new price split
            // into net (fakcije) and tax (vporez), the gross price in mpcije and the rate in
            // stopapor. It also adds the row to porezi.
            PreparedStatement stmt =   con.prepareStatement (
                        "update tprista_mp         "
                        +"set kolicina  = ? , "
                        +"        formula   = ? , "
                        +"        fakcije   = ? , "
                        +"        fakrab    = ? , "
                        +"        ozrab     = ? , "
                        +"        zavtro1   = ? , "
                        +"        oztros1   = ? , "
                        +"        zavtro2   = ? , "
                        +"        oztros2   = ? , "
                        +"        zavtro3   = ? , "
                        +"        oztros3   = ? , "
                        +"        mpmarza   = ? , "
                        +"        ozmpmar   = ? , "
                        +"        sifpor    = ? , "
                        +"        jporez    = ? , "
                        +"        vporez    = ? , "
                        +"        mpcije    = ? , "
                        +"        sifoper   = ? , "
                        +"        jfakvrije = ? , "
                        +"        jnabvrije = ? , "
                        +"        jrabat    = ? , "
                        +"        jtros1    = ? , "
                        +"        jtros2    = ? , "
                        +"        jtros3    = ? , "
                        +"        jmpmarza  = ? , "
                        +"        stopapor  = ? , "
                        +"        jmpvrije  = ? "
                        +"     where poduzece  = "
                        +w_poduzece
                        +"   and siftrg    = "
                        +w_trgovina
                        +"   and godpri    = "
                        +w_godina
                        +"   and bropri    = "
                        +insert_bropri
                        +"   and brstapri  = "
                        +jt.getValueAt( w_y, 0).toString()
                    );
            if (! read_art_za_insert(jt.getValueAt(w_y, 1).toString())) {
                poruka.setForeground(Color.green.darker());
                poruka.setText("Gre\u0161ka kod \u010ditanja artikla !!!");
                return false;
            }
            /* specifikacija parametara                        */
            w_kolicna= Double.parseDouble(jt.getValueAt( w_y, 5).toString() );
            w_stcije = Double.parseDouble(jt.getValueAt( w_y, 3).toString() );
            w_mpcije = Double.parseDouble(jt.getValueAt( w_y, 4).toString() );
            // Tax share example: rate 25 gives 100*25/125 = 20 percent, so a new price of 12.50
            // splits into tax c_pom 2.50 and net c_pom1 10.00.
            w_pstp   = (100.0*tporstop_stopa1)/(100.0+tporstop_stopa1);
            c_pom    = (w_mpcije*w_pstp)/100.0;
            c_pom1   =  w_mpcije -c_pom;
            BigDecimal a=new BigDecimal(0);
            BigDecimal b=new BigDecimal(0);
/*   stavka primke - prvi red                    */
            stmt.setDouble(1,0.0);
            stmt.setInt(2, 1);
            a=new BigDecimal(c_pom1);
            // Amounts are rounded half-up to two decimals through BigDecimal before binding. new
            // BigDecimal(double) keeps the exact binary value, so 2.675 becomes 2.67.
            b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
            stmt.setDouble(3,b.doubleValue());
            stmt.setDouble(4,0.0);
            stmt.setString(5, " ");
            stmt.setDouble(6,0.0);
            stmt.setString(7, " ");
            stmt.setDouble(8,0.0);
            stmt.setString(9, " ");
            stmt.setDouble(10,0.0);
            stmt.setString(11, " ");
            stmt.setDouble(12,0.0);
            stmt.setString(13, " ");
            stmt.setInt(14, tartikli_sifpor);
            stmt.setDouble(15,0.0);
            a=new BigDecimal(c_pom);
            b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
            stmt.setDouble(16,b.doubleValue());
            /* NIVEL: tcijene                         */
            a=new BigDecimal(w_mpcije);
            b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
            stmt.setDouble(17,b.doubleValue());
            stmt.setString(18, w_operater);
            stmt.setDouble(19,0.0);
            stmt.setDouble(20,0.0);
            stmt.setDouble(21,0.0);
            stmt.setDouble(22,0.0);
            stmt.setDouble(23,0.0);
            stmt.setDouble(24,0.0);
            stmt.setDouble(25,0.0);

            stmt.setDouble(26,tporstop_stopa1);
            stmt.setDouble(27,0.0);
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci promjienjeni");
            /* sad popuni matricu porez     */
            int i=0;
            double pom_calc=0.0;
            // Adds the rounded net, tax and value change (new minus old price, times quantity) to
            // the matching tax-code entry. A code missing from tporez is simply not counted.
            // porezi must have been filled by getPorezi first.
            for (i=0; (i< wbrojac_por) ; i ++ ) {
                if (((Integer)porezi[i][0]).intValue() == tartikli_sifpor) {

                    a=new BigDecimal(c_pom1);
                    b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
                    pom_calc=((Double)porezi[i][2]).doubleValue() + b.doubleValue();
                    porezi[i][2] = new Double(pom_calc);
                    a=new BigDecimal(c_pom);
                    b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
                    pom_calc=((Double)porezi[i][3]).doubleValue() + b.doubleValue();
                    porezi[i][3] = new Double(pom_calc);
                    a=new BigDecimal((w_mpcije - w_stcije)*w_kolicna);
                    b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
                    pom_calc=((Double)porezi[i][4]).doubleValue() + b.doubleValue();
                    porezi[i][4] = new Double(pom_calc);
                }
            }
            /* query call        */

            stmt.executeUpdate();
            stmt.close();
            return true;
    }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    private boolean dodaj_stavku_primke(int w_y) {

        try {
                // Inserts the first-receipt item: 35 parameters in table order with receipt
                // number, row, article, partner, formula 1, net price, tax code, tax, gross new
                // price and rate. The price split and porezi accumulation match the update path.
                PreparedStatement stmt =   con.prepareStatement (
                        "insert into tprista_mp values ( "
                        +"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"
                        +"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"
                        +"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"
                        +"?,"+"?,"+"?,"+"?,"+"?)"
                    );

                stmt.setInt(1, Integer.parseInt(w_poduzece ));
                stmt.setInt(2, Integer.parseInt(w_trgovina ));
                stmt.setInt(3, Integer.parseInt(w_godina ));
                try {
                    ddd=w_datum.getText();
                    dday=ddd.substring( 0, 2);
                    dmonth=ddd.substring(3,5);
                    dyear=ddd.substring(6);
                    novi_datum=dyear+"-"+ dmonth+"-"+ dday;
                    stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
                }
                catch (Exception sqlf) {
                    System.out.println (sqlf);
            }
            // The article and rate lookup must run before the price split below, which reads
            // tporstop_stopa1 and tartikli_sifpor.
            if (! read_art_za_insert(jt.getValueAt(w_y, 1).toString())) {
                poruka.setForeground(Color.green.darker());
                poruka.setText("Gre\u0161ka kod \u010ditanja artikla 02 !!!");
                return false;
            }
            w_kolicna= Double.parseDouble(jt.getValueAt( w_y, 5).toString() );
            w_stcije          = Double.parseDouble(jt.getValueAt( w_y, 3).toString() );
            w_mpcije          = Double.parseDouble(jt.getValueAt( w_y, 4).toString() );
            w_pstp                   = (100.0*tporstop_stopa1)/(100.0+tporstop_stopa1);
            c_pom            = (w_mpcije*w_pstp)/100.0;
            c_pom1           =  w_mpcije -c_pom;
            BigDecimal a=new BigDecimal(0);
            BigDecimal b=new BigDecimal(0);
            stmt.setInt(5, insert_bropri);
            stmt.setInt(6, Integer.parseInt(jt.getValueAt( w_y, 0).toString() ));
            stmt.setInt(7, Integer.parseInt(jt.getValueAt( w_y, 1).toString() ));
            stmt.setInt(8, Integer.parseInt(w_sifpart.getText() ));
            stmt.setDouble(9,0.0);
            stmt.setInt(10, 1);
            a=new BigDecimal(c_pom1);
            b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
            stmt.setDouble(11,b.doubleValue());
            stmt.setDouble(12,0.0);
            stmt.setString(13, " ");
            stmt.setDouble(14,0.0);
            stmt.setString(15, " ");
            stmt.setDouble(16,0.0);
            stmt.setString(17, " ");
            stmt.setDouble(18,0.0);
            stmt.setString(19, " ");
            stmt.setDouble(20,0.0);
            stmt.setString(21, " ");
            stmt.setInt(22, tartikli_sifpor);
            stmt.setDouble(23,0.0);
            a=new BigDecimal(c_pom);
            b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
            stmt.setDouble(24,b.doubleValue());
            a=new BigDecimal(w_mpcije);
            b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
            stmt.setDouble(25,b.doubleValue());
            /* NIVEL: tcijene                         */
            stmt.setString(26, w_operater);
            stmt.setDouble(27,0.0);
            stmt.setDouble(28,0.0);
            stmt.setDouble(29,0.0);
            stmt.setDouble(30,0.0);
            stmt.setDouble(31,0.0);
            stmt.setDouble(32,0.0);
            stmt.setDouble(33,0.0);
            stmt.setDouble(34,tporstop_stopa1);
            stmt.setDouble(35,0.0);
            /* sad popuni matricu porez     */
            int i=0;
            double pom_calc=0.0;
            for (i=0; (i< wbrojac_por) ; i ++ ) {
                if (((Integer)porezi[i][0]).intValue() == tartikli_sifpor) {
                    a=new BigDecimal(c_pom1);
                    b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
                    pom_calc=((Double)porezi[i][2]).doubleValue() + b.doubleValue();
                    porezi[i][2] = new Double(pom_calc);
                    a=new BigDecimal(c_pom);
                    b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
                    pom_calc=((Double)porezi[i][3]).doubleValue() + b.doubleValue();
                    porezi[i][3] = new Double(pom_calc);
                    a=new BigDecimal((w_mpcije - w_stcije)*w_kolicna);
                    b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
                    pom_calc=((Double)porezi[i][4]).doubleValue() + b.doubleValue();
                    porezi[i][4] = new Double(pom_calc);
                }
            }
            /* query call        */
            stmt.executeUpdate();
            stmt.close();
            return true;
    }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /*    stavka prim 1 (for calculation)               */

    private boolean dodaj_stavku_prim1(int w_y) {
            /* provjera datuma              */
        try {
                // Writes row w_y as an item of the second receipt (insert_bropri+1). If the item
                // exists, its stored jmpvrije becomes old_mpcije before the update; otherwise
                // old_mpcije is 0. The stock and trade-book steps that follow subtract this value.
                ddd=w_datum.getText();
                dday=ddd.substring( 0, 2);
                dmonth=ddd.substring(3,5);
                dyear=ddd.substring(6);
            }
            catch (Exception sqlf) {
                System.out.println (sqlf);
        }
        try {
                String sql =
                    "select kolicina,jmpvrije "
                    +"  from tprista_mp "
                    +" where poduzece  = "
                    +w_poduzece
                    +"   and siftrg    = "
                    +w_trgovina
                    +"    "
                    +"   and godpri    = "
                    +w_godina
                    +"   and bropri    = "
                    +(insert_bropri +1)
                    +"   and brstapri  = "
                    +jt.getValueAt( w_y, 0).toString();

                    Statement stmt_read =
                    con.createStatement();
                    ResultSet rs = stmt_read.executeQuery(sql);
                if(rs.next()){
                /* broj postoji            */
                old_mpcije = rs.getDouble("jmpvrije");
                if (! update_stavka_primke1(w_y)) {
                    return false;
                }
            }
                else {
                /* broj ne postoji           */
                old_mpcije =        0.0;
                if ( ! dodaj_stavku_primke1(w_y)) {
                    return false;
                }
            }
                rs.close();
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

    private boolean update_stavka_primke1(int w_y) {
        try {
            // The second-receipt item carries only the price change: formula 8, vporez holds the
            // tax within the value change and jmpvrije the whole value change.
            PreparedStatement stmt =   con.prepareStatement (
                        "update tprista_mp         "
                        +"set kolicina  = ? , "
                        +"        formula   = ? , "
                        +"        fakcije   = ? , "
                        +"        fakrab    = ? , "
                        +"        ozrab     = ? , "
                        +"        zavtro1   = ? , "
                        +"        oztros1   = ? , "
                        +"        zavtro2   = ? , "
                        +"        oztros2   = ? , "
                        +"        zavtro3   = ? , "
                        +"        oztros3   = ? , "
                        +"        mpmarza   = ? , "
                        +"        ozmpmar   = ? , "
                        +"        sifpor    = ? , "
                        +"        jporez    = ? , "
                        +"        vporez    = ? , "
                        +"        mpcije    = ? , "
                        +"        sifoper   = ? , "
                        +"        jfakvrije = ? , "
                        +"        jnabvrije = ? , "
                        +"        jrabat    = ? , "
                        +"        jtros1    = ? , "
                        +"        jtros2    = ? , "
                        +"        jtros3    = ? , "
                        +"        jmpmarza  = ? , "
                        +"        stopapor  = ? , "
                        +"        jmpvrije  = ? "
                        +"     where poduzece  = "
                        +w_poduzece
                        +"   and siftrg    = "
                        +w_trgovina
                        +"   and godpri    = "
                        +w_godina
                        +"   and bropri    = "
                        +(insert_bropri +1)
                        +"   and brstapri  = "
                        +jt.getValueAt( w_y, 0).toString()
                    );

            if (! read_art_za_insert(jt.getValueAt(w_y, 1).toString())) {
                poruka.setForeground(Color.green.darker());
                poruka.setText("Gre\u0161ka kod \u010ditanja artikla 03 !!!");
                return false;
            }
            /* specifikacija parametara                        */
            w_kolicna= Double.parseDouble(jt.getValueAt( w_y, 5).toString() );
            w_stcije          = Double.parseDouble(jt.getValueAt( w_y, 3).toString() );
            w_mpcije          = Double.parseDouble(jt.getValueAt( w_y, 4).toString() );
            w_pstp                   = (100.0*tporstop_stopa1)/(100.0+tporstop_stopa1);
            // Worked example: old 10.00, new 12.50, rate 25, quantity 4. The difference is 2.50
            // and the unit tax 0.50, so vporez is 2.00 and jmpvrije is 10.00.
            c_pom            = ((w_mpcije - w_stcije)*w_pstp)/100.0;
            c_pom1           =  w_mpcije - w_stcije - c_pom;
/*   stavka primke - drugi red                    */
            stmt.setDouble(1,0.0);
            stmt.setInt(2, 8);
            stmt.setDouble(3,0.0);
            stmt.setDouble(4,0.0);
            stmt.setString(5, " ");
            stmt.setDouble(6,0.0);
            stmt.setString(7, " ");
            stmt.setDouble(8,0.0);
            stmt.setString(9, " ");
            stmt.setDouble(10,0.0);
            stmt.setString(11, " ");
            stmt.setDouble(12,0.0);
            stmt.setString(13, " ");
            stmt.setInt(14, tartikli_sifpor);
            stmt.setDouble(15,0.0);
            stmt.setDouble(16,Fun.round(c_pom*w_kolicna,2));
            // Totals grow on every row and every save of this window.
            w_ukupno_por+=Fun.round(c_pom*w_kolicna,2);
            /* NIVEL: tcijene                         */
            stmt.setDouble(17,0.0);
            stmt.setString(18, w_operater);
            stmt.setDouble(19,0.0);
            stmt.setDouble(20,0.0);
            stmt.setDouble(21,0.0);
            stmt.setDouble(22,0.0);
            stmt.setDouble(23,0.0);
            stmt.setDouble(24,0.0);
            stmt.setDouble(25,0.0);
            stmt.setDouble(26,tporstop_stopa1);
            stmt.setDouble(27,Fun.round((w_mpcije - w_stcije)*w_kolicna,2));
            w_ukupno+=Fun.round((w_mpcije - w_stcije)*w_kolicna,2);
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci promjenjeni");
            /* query call        */
            stmt.executeUpdate();
            stmt.close();
            return true;
    }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    private boolean dodaj_stavku_primke1(int w_y) {

        try {
                // Insert counterpart of update_stavka_primke1, with the same formula 8 values and
                // receipt number insert_bropri+1.
                PreparedStatement stmt =   con.prepareStatement (
                        "insert into tprista_mp values ( "
                        +"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"
                        +"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"
                        +"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"
                        +"?,"+"?,"+"?,"+"?,"+"?)"
                    );

                stmt.setInt(1, Integer.parseInt(w_poduzece ));
                stmt.setInt(2, Integer.parseInt(w_trgovina ));
                stmt.setInt(3, Integer.parseInt(w_godina ));
                try {
                    ddd=w_datum.getText();
                    dday=ddd.substring( 0, 2);
                    dmonth=ddd.substring(3,5);
                    dyear=ddd.substring(6);
                    novi_datum=dyear+"-"+ dmonth+"-"+ dday;
                    stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
                }
                catch (Exception sqlf) {
                    System.out.println (sqlf);
            }
            if (! read_art_za_insert(jt.getValueAt(w_y, 1).toString())) {
                poruka.setForeground(Color.green.darker());
                poruka.setText("Gre\u0161ka kod \u010ditanja artikla !!!");
                return false;
            }
            w_kolicna= Double.parseDouble(jt.getValueAt( w_y, 5).toString() );
            w_stcije          = Double.parseDouble(jt.getValueAt( w_y, 3).toString() );
            w_mpcije          = Double.parseDouble(jt.getValueAt( w_y, 4).toString() );
            w_pstp                  = (100.0*tporstop_stopa1)/(100.0+tporstop_stopa1);
            // Same split as the update path: tax and net are taken from the price difference, not
            // from the full new price.
            c_pom           = ((w_mpcije - w_stcije)*w_pstp)/100.0;
            c_pom1          =   w_mpcije - w_stcije - c_pom;
            stmt.setInt(5, (insert_bropri +1));
            stmt.setInt(6, Integer.parseInt(jt.getValueAt( w_y, 0).toString() ));
            stmt.setInt(7, Integer.parseInt(jt.getValueAt( w_y, 1).toString() ));
            stmt.setInt(8, Integer.parseInt(w_sifpart.getText() ));
            stmt.setDouble(9,0.0);
            stmt.setInt(10, 8);
            stmt.setDouble(11,0.0);
            stmt.setDouble(12,0.0);
            stmt.setString(13, " ");
            stmt.setDouble(14,0.0);
            stmt.setString(15, " ");
            stmt.setDouble(16,0.0);
            stmt.setString(17, " ");
            stmt.setDouble(18,0.0);
            stmt.setString(19, " ");
            stmt.setDouble(20,0.0);
            stmt.setString(21, " ");
            stmt.setInt(22, tartikli_sifpor);
            stmt.setDouble(23,0.0);
            stmt.setDouble(24,Fun.round(c_pom*w_kolicna,2));
            w_ukupno_por+=Fun.round(c_pom*w_kolicna,2);
            /* NIVEL: tcijene                         */
            stmt.setDouble(25,0.0);
            stmt.setString(26, w_operater);
            stmt.setDouble(27,0.0);
            stmt.setDouble(28,0.0);
            stmt.setDouble(29,0.0);
            stmt.setDouble(30,0.0);
            stmt.setDouble(31,0.0);
            stmt.setDouble(32,0.0);
            stmt.setDouble(33,0.0);
            stmt.setDouble(34,tporstop_stopa1);
            stmt.setDouble(35,Fun.round((w_mpcije - w_stcije)*w_kolicna,2));
            w_ukupno+=Fun.round((w_mpcije - w_stcije)*w_kolicna,2);
            /* query call        */
            stmt.executeUpdate();
            stmt.close();
            return true;
    }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    private boolean dodaj_u_tk(int w_y) {

        try {
                // All rows of one save share one trgok entry, numbered by the brtrgok of the
                // second header. It is re-read here so that repeated saves find the same entry.
                if ( !  citaj_brojtk()) {
                return false;
            }
            old_tk = 0;

            // The first row inserts the entry. Later rows and later saves update its mpvrije,
            // adding this row's change after removing old_mpcije.
            String sql =
                    "select mpvrije                "
                    +"               from trgok                 where poduzece  = "
                    +w_poduzece
                    +"               and siftrg    = "
                    +w_trgovina
                    +"               and godina    = "
                    +w_godina
                    +"               and redbr     = "
                    +insert_brojtk;

                    Statement stmt_read =
                    con.createStatement();
                    ResultSet rs = stmt_read.executeQuery(sql);
                if(rs.next()){
                old_tk = rs.getDouble("mpvrije");
                if (! update_tk(w_y, old_tk)) {
                    return false;
                }
            }
                else {
                if ( ! dodaj_tk(w_y)){
                    return false;
                }
                old_tk = 0.0;
            }
                rs.close();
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

    private boolean dodaj_tk(int w_y) {
        /* vpor = 0 - non tax */
        BigDecimal a=new BigDecimal(0);
        BigDecimal b=new BigDecimal(0);
try {
                // Inserts the trade-book entry with the rounded value change in column 11 and the
                // record number in the description. Parameter order here is company, year, store.
                PreparedStatement stmt =   con.prepareStatement (
                        "insert into trgok values ( "
                        +"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"
                        +"?,"+"?,"+"?,"+"?,"+"?)"
                    );
                stmt.setInt(1, Integer.parseInt(w_poduzece ));
                stmt.setInt(2, Integer.parseInt(w_godina ));
                stmt.setInt(3, Integer.parseInt(w_trgovina ));
                stmt.setInt(4, insert_brojtk);
                try {
                    ddd=w_datum.getText();
                    dday=ddd.substring( 0, 2);
                    dmonth=ddd.substring(3,5);
                    dyear=ddd.substring(6);
                    novi_datum=dyear+"-"+ dmonth+"-"+ dday;
                    stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
                }
                catch (Exception sqlf) {
                    System.out.println (sqlf);
            }
                stmt.setInt(6, Integer.parseInt(w_sifpart.getText()     ));
                stmt.setInt(7, (insert_bropri+1));
                try {
                        // The description carries insert_brpromc, allocated earlier in the same
                        // save.
                        stmt.setString(8, "Zapisnik broj " + Integer.toString(insert_brpromc)     );
                }
                catch (Exception sqlf) {
                        stmt.setString(8,"Nesto nije uredu s brojem zapisnika");
                }

            w_kolicna               = Double.parseDouble(jt.getValueAt( w_y, 5).toString() );
            w_stcije                = Double.parseDouble(jt.getValueAt( w_y, 3).toString() );
            w_mpcije                = Double.parseDouble(jt.getValueAt( w_y, 4).toString() );
        stmt.setDouble(9,0);
        stmt.setDouble(10,0);
            /*   ZALUMIN = 1 */
            a=new BigDecimal((w_mpcije - w_stcije)*w_kolicna);
            b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
            stmt.setDouble(11,b.doubleValue());
        stmt.setDouble(12,0);
            /*   vpor = 0   - non tax */
        stmt.setInt(13,1);
        stmt.setInt(14,0);
        stmt.setInt(15,0);
                /* query call        */
                stmt.executeUpdate();
                stmt.close();
                return true;
    }
    catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    private boolean update_tk(int w_y, double old_tk) {

        BigDecimal a=new BigDecimal(0);
        BigDecimal b=new BigDecimal(0);
try {
                // Example: stored mpvrije 10.00, old_mpcije 0 and a new change of 6.00 give 16.00.
                // On a repeated save, that row first removes its earlier 6.00.
                PreparedStatement stmt =   con.prepareStatement (
                            "update trgok          "
                            +"set  mpvribez	= ? ,"
                            +"        vpor	    = ? ,"
                            +"        mpvrije	= ? "
                            +"    where poduzece  = "
                            +w_poduzece
                            +"   and siftrg    = "
                            +w_trgovina
                            +"   and godina    = "
                            +w_godina
                            +"   and redbr     = "
                            +insert_brojtk
                    );

                w_kolicna          = Double.parseDouble(jt.getValueAt( w_y, 5).toString() );
                w_stcije          = Double.parseDouble(jt.getValueAt( w_y, 3).toString() );
                w_mpcije          = Double.parseDouble(jt.getValueAt( w_y, 4).toString() );
                /*   ZALUMIN = 1 */
                stmt.setDouble(1,0.0);
                stmt.setDouble(2,0.0);
                // Rounded half-up to two decimals, like the inserted value.
                a=new BigDecimal(old_tk-old_mpcije + (w_mpcije - w_stcije)*w_kolicna);
                b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
                stmt.setDouble(3,b.doubleValue());
                /* query call        */
                stmt.executeUpdate();
                stmt.close();
                return true;
    }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }
    /*    zalihe mp                  */

    private boolean dodaj_zalihe(int w_y) {
    /* provjera postojanja zaliha         */

        try {
                // Reads this article's stock row for the store and year into the tzalihe fields,
                // which are zeroed first so a missing row leaves no stale values. It then updates
                // or inserts the row.
                String sql =
                    "select kolzal ,"+
                    "            vrizal ,"+
                    "            kolula ,"+
                    "            vriula ,"+
                    "            razlcije "+
                    "       from tzalihe_mp "+
                    "    where poduzece  = "+
                    w_poduzece+
                    "   and siftrg    = "+
                    w_trgovina+
                    "   and godzal    = "+
                    w_godina+
                    "   and sifart    = ?";
                    PreparedStatement stmt_read =
                    con.prepareStatement(sql);
                    stmt_read.setInt(1, Integer.parseInt(jt.getValueAt( w_y, 1).toString().trim()));
                    ResultSet rs = stmt_read.executeQuery();
                    tzalihe_kolzal        =            0.0;
                    tzalihe_vrizal        =            0.0;
                    tzalihe_kolula        =            0.0;
                    tzalihe_vriula        =            0.0;
                    tzalihe_razlcije      =            0.0;

                if(rs.next()){
                /* postoji            */
                tzalihe_kolzal    =        Double.parseDouble(rs.getString(1));
                tzalihe_vrizal    =        Double.parseDouble(rs.getString(2));
                tzalihe_kolula        =        Double.parseDouble(rs.getString(3));
                tzalihe_vriula        =        Double.parseDouble(rs.getString(4));
                tzalihe_razlcije    =        Double.parseDouble(rs.getString(5));
                if ( ! upd_zalihe(w_y)) {
                    return false;
                }
            }
                else {
                /* ne postoji       */
                if ( ! ins_zalihe(w_y)) {
                    return false;
                }
            }
                rs.close();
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

    private boolean ins_zalihe(int w_y) {


         try {
                // Creates a stock row with zero quantities. Value columns 9 and 14 both get the
                // value change, column 15 the record date, and columns 5 and 16 are bound to null.
                PreparedStatement stmt =   con.prepareStatement (
                        "insert into tzalihe_mp values ( "
                        +"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"+"?,"
                        +"?,"+"?,"+"?,"+"?,"+"?,"+"?)"
                    );

                w_kolicna          = Double.parseDouble(jt.getValueAt( w_y, 5).toString() );
                w_stcije          = Double.parseDouble(jt.getValueAt( w_y, 3).toString() );
                w_mpcije          = Double.parseDouble(jt.getValueAt( w_y, 4).toString() );

                stmt.setInt(1, Integer.parseInt(w_poduzece ));
                stmt.setInt(2, Integer.parseInt(jt.getValueAt( w_y, 1).toString() ));
                stmt.setInt(3, Integer.parseInt(w_trgovina ));
                stmt.setInt(4, Integer.parseInt(w_godina ));
                try {
                    ddd=w_datum.getText();
                    dday=ddd.substring( 0, 2);
                    dmonth=ddd.substring(3,5);
                    dyear=ddd.substring(6);
                    novi_datum=dyear+"-"+ dmonth+"-"+ dday;
                    stmt.setDate(5, null);
                }
                catch (Exception e) {
                        ;
                }
                stmt.setInt(6, 0);
                stmt.setInt(7, 0);
                stmt.setDouble(8, 0.0);
                // Stored unrounded, unlike the receipt amounts.
                stmt.setDouble(9,(w_mpcije - w_stcije)*w_kolicna );
                stmt.setDouble(10, 0.0);
                stmt.setDouble(11, 0.0);
                stmt.setInt(12, 0);
                stmt.setInt(13,0);
                stmt.setDouble(14, (w_mpcije - w_stcije)*w_kolicna);
                try {
                    ddd=w_datum.getText();
                    dday=ddd.substring( 0, 2);
                    dmonth=ddd.substring(3,5);
                    dyear=ddd.substring(6);
                    novi_datum=dyear+"-"+ dmonth+"-"+ dday;
                    stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
                }
                catch (Exception sqlf) {
                    System.out.println (sqlf);
            }
                try {
                    ddd=w_datum.getText();
                    dday=ddd.substring( 0, 2);
                    dmonth=ddd.substring(3,5);
                    dyear=ddd.substring(6);
                    novi_datum=dyear+"-"+ dmonth+"-"+ dday;
                    stmt.setDate(16, null);
                }
                catch (Exception sqlf) {
                    System.out.println (sqlf);
            }
                /* query call        */
                stmt.executeUpdate();
            stmt.close();
            return true;
    }
    catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    private boolean upd_zalihe(int w_y) {

     	 try {
                // Adds the row's value change to vrizal and razlcije after removing old_mpcije,
                // and stamps zadulaz with the record date. Example: vrizal 1000.00 with a change
                // of 10.00 gives 1010.00; a repeat save with the same change gives 1010.00 - 10.00
                // + 10.00 = 1010.00.
                PreparedStatement stmt =   con.prepareStatement (
                            "update tzalihe_mp    "
                            +"set                  "
                            +"vrizal = ?," +
                             "     razlcije = ?," +
                             "     zadulaz = ?  "
                            +" where poduzece  = "
                            +   w_poduzece
                            + "   and siftrg    = "
                            + w_trgovina
                            + "   and godzal    = "
                            + w_godina
                            + "   and sifart    = ?"

                    );
                w_kolicna          = Double.parseDouble(jt.getValueAt( w_y, 5).toString() );
                w_stcije          = Double.parseDouble(jt.getValueAt( w_y, 3).toString() );
                w_mpcije          = Double.parseDouble(jt.getValueAt( w_y, 4).toString() );

                stmt.setDouble(1,tzalihe_vrizal-old_mpcije + (w_mpcije - w_stcije)*w_kolicna);
                stmt.setDouble(2,tzalihe_razlcije-old_mpcije + (w_mpcije - w_stcije)*w_kolicna);
                try {
                    ddd=w_datum.getText();
                    dday=ddd.substring( 0, 2);
                    dmonth=ddd.substring(3,5);
                    dyear=ddd.substring(6);
                    novi_datum=dyear+"-"+ dmonth+"-"+ dday;
                    stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
                }
                catch (Exception sqlf) {
                    System.out.println (sqlf);
            }
                stmt.setInt(4, Integer.parseInt(jt.getValueAt( w_y, 1).toString().trim()));

                stmt.executeUpdate();
            stmt.close();
            return true;
        }
    catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    private boolean dodaj_zapisnik(int w_y) {

    /* dodaje ili update postoji li jos zapisnika           */
        try {
                // Upserts the tpromc line for row w_y under record insert_brpromc.
                // read_art_za_insert runs first because both paths write the article's tax code
                // and rate. A lookup failure returns before the result set is read.
                String sql =
                    "select *             "                                       +
                    "from tpromc       "                                          +
                    "where poduzece  = "                                          +
                    w_poduzece                                                    +
                    "   and siftrg    = "                                          +
                    w_trgovina                                                    +
                    "   and godina    = "                                          +
                    w_godina                                                      +
                    "   and brpromc   = "                                          +
                    insert_brpromc                                                +
                    "   and redbr     = "                                          +
                    jt.getValueAt( w_y, 0).toString();

                    Statement stmt_read =
                    con.createStatement();
                    ResultSet rs = stmt_read.executeQuery(sql);
                    if (! read_art_za_insert(jt.getValueAt(w_y, 1).toString())) {
                poruka.setForeground(Color.green.darker());
                poruka.setText("Gre\u0161ka kod \u010ditanja artikla !!!");
                return false;
            }
                if(rs.next()){
                /* postoji            */
                if (! upd_zapisnik(w_y)){
                    return false;
                }
            }
                else {
                /* ne postoji - insert */
                if ( !ins_zapisnik(w_y)) {
                    return false;
                }
            }
                rs.close();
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

    private boolean ins_zapisnik(int w_y) {

    try {
                // Inserts the record line. It holds the movement code, row number, article, date
                // and tax code; the first receipt number and row as item reference; and quantity,
                // old and new unit price and value, rate, and the tax within the value change.
                PreparedStatement stmt =   con.prepareStatement (
                        "insert into tpromc  values ( "+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?,"+
                        "?)"
                    );
                stmt.setInt(1, Integer.parseInt(w_poduzece ));
                stmt.setInt(2, Integer.parseInt(w_trgovina ));
                stmt.setInt(3, Integer.parseInt(w_godina ));
                stmt.setInt(4, Integer.parseInt(w_sifprom.getText() ));
                stmt.setInt(5, insert_brpromc);
                stmt.setInt(6, Integer.parseInt(jt.getValueAt( w_y, 0).toString() ));
                stmt.setInt(7, Integer.parseInt(jt.getValueAt( w_y, 1).toString() ));
                try {
                    ddd=w_datum.getText();
                    dday=ddd.substring( 0, 2);
                    dmonth=ddd.substring(3,5);
                    dyear=ddd.substring(6);
                    novi_datum=dyear+"-"+ dmonth+"-"+ dday;
                    stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
                }
                catch (Exception sqlf) {
                    System.out.println (sqlf);
            }
                stmt.setInt(9, tartikli_sifpor);
                stmt.setInt(10,0);
                stmt.setInt(11,0);
                stmt.setInt(12, insert_bropri);
                stmt.setInt(13, Integer.parseInt(jt.getValueAt( w_y, 0).toString() ));
                w_kolicna             = Double.parseDouble(jt.getValueAt( w_y, 5).toString() );
                w_stcije              = Double.parseDouble(jt.getValueAt( w_y, 3).toString() );
                w_mpcije               = Double.parseDouble(jt.getValueAt( w_y, 4).toString() );
                stmt.setDouble(14, w_kolicna);
                stmt.setDouble(15, w_stcije);
                stmt.setDouble(16, w_stcije*w_kolicna);
                stmt.setDouble(17, w_mpcije);
                stmt.setDouble(18, w_mpcije*w_kolicna);
        w_pstp        = (100.0*tporstop_stopa1)/(100.0+tporstop_stopa1);
                // Example: quantity 4, old 10.00, new 12.50, rate 25. The value change is 10.00
                // and the tax share 20 percent, so vporez is 2.00, stored unrounded.
                c_pom             = ((w_mpcije*w_kolicna - w_stcije*w_kolicna)*w_pstp)/100.0;
                c_pom1            = w_mpcije*w_kolicna - w_stcije*w_kolicna - c_pom;
                stmt.setDouble(19, tporstop_stopa1);
                stmt.setDouble(20, c_pom);
                /* query call        */
                stmt.executeUpdate();
                stmt.close();
                return true;
            }
    catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    private boolean upd_zapisnik(int w_y) {

	try {
                // Rewrites the amounts of an existing record line from the current table values.
                // Key columns and the receipt reference are left as inserted.
                PreparedStatement stmt =   con.prepareStatement (
                            "update tpromc    "
                            +"set                  "
                            +"  sifpor    = ?,"
                            +"  kolinv    = ?,"
                            +"  stcije    = ?,"
                            +"  stvrije   = ?,"
                            +"  novcije   = ?,"
                            +"  novvrije  = ?,"
                            +"  vstopapor = ?,"
                            +"  vporez    = ?"
                            +" where poduzece  = "
                            +w_poduzece
                            +"   and siftrg    = "
                            +w_trgovina
                            +"   and godina    = "
                            +w_godina
                            +"   and brpromc   = "
                            +insert_brpromc
                            +"   and redbr     = "
                            +jt.getValueAt( w_y, 0).toString()

                    );
                stmt.setInt(1, tartikli_sifpor);
                w_kolicna               = Double.parseDouble(jt.getValueAt( w_y, 5).toString() );
                w_stcije        = Double.parseDouble(jt.getValueAt( w_y, 3).toString() );
                w_mpcije               = Double.parseDouble(jt.getValueAt( w_y, 4).toString() );
                stmt.setDouble(2, w_kolicna);
                stmt.setDouble(3, w_stcije);
                stmt.setDouble(4, w_stcije*w_kolicna);
                stmt.setDouble(5, w_mpcije);
                stmt.setDouble(6, w_mpcije*w_kolicna);
                w_pstp                  = (100.0*tporstop_stopa1)/(100.0+tporstop_stopa1);
                c_pom                  = ((w_mpcije*w_kolicna - w_stcije*w_kolicna)*w_pstp)/100.0;
                c_pom1                 = w_mpcije*w_kolicna - w_stcije*w_kolicna - c_pom;
                stmt.setDouble(7, tporstop_stopa1);
                stmt.setDouble(8, c_pom);
                /* query call        */
                stmt.executeUpdate();
                stmt.close();
                return true;
            }
    catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    private boolean  protect_glava(){
        // Locks the header after a save. insert_all reads w_datum's editable state to decide
        // whether numbers and headers still need creating.
        w_siftrg.setEditable(        false);
        w_naztrg.setEditable(false);
        w_brpromc.setEditable(false);
        w_datum.setEditable(false);
        w_sifprom.setEditable(false);
        w_nazprom.setEditable(false);
        Csifprom.setEnabled(false);
        return true;
    }

    private boolean clear_all() {
        // Re-reads the store name for the session store; it always returns true, and query errors
        // are only printed.
        w_siftrg.setValue(Integer.parseInt(w_trgovina));
            try {
                String sql =
                    "select t1.poduzece, "                                      +
                    "       t1.siftrg  , "                                      +
                    "       t1.sifpart , "                                      +
                    "       t2.nazpart1 "                                       +
                    "   from ttrgovin t1 ,tpartner t2 where t1.poduzece = "     +
                    w_poduzece.trim()                                           +
                    " and   t2.poduzece = "                                     +
                    w_poduzece.trim()                                           +
                    " and   t1.siftrg   = "                                     +
                    w_trgovina.trim()                                           +
                    " and   t1.sifpart = t2.sifpart "                           +
                    " order by 1,2";
                    Statement stmt_read =
                    con.createStatement();
                    ResultSet rs = stmt_read.executeQuery(sql);
                if (rs.next() ) {
                      w_naztrg.setValue(rs.getString(4));
                    }
                else
                {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
                    w_naztrg.setValue("Trgovina misteriozno nestala !! ");
                }
                rs.close();
                stmt_read.close();
            } catch(Exception sqle)
                {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
        return true;
    }

    private boolean citaj_zapisnik(String[] args) {
        // Loads pending tpromc_prep rows (status 0, non-zero quantity) for this company, year and
        // store into the table from row 0, ordered by redni. args[7] is appended to the WHERE
        // clause as raw SQL text, so it must be empty or start with a connector such as and.
        int i = 0;
                try {
                String sql =
                "select         t1.poduzece , "+
                "        t1.siftrg , "+
                "        t1.godina  , "+
                "        t1.redni  , "+
                "        t1.status  , "+
                "        t1.sifart  , "+
                "        t2.nazart  , "+
                "        t1.datum  , "+
                "        t1.sifpor  , "+
                "        t1.bropri1  , "+
                "        t1.brstapri1  , "+
                "        t1.bropri2  , "+
                "        t1.brstapri2  , "+
                "        t1.kolinv  , "+
                "        t1.stcije  , "+
                "        t1.novcije "+
                "   from tpromc_prep t1 left join tartikli t2 on "+
                "                        t2.poduzece = t1.poduzece and "+
                "                 t2.sifart   = t1.sifart "+
                "       where t1.poduzece = "+
                w_poduzece+
                "   and t1.godina   = "+
                w_godina+
                "   and t1.siftrg   = "+
                w_trgovina+
                "   and t1.kolinv <> 0 "+
                "   and t1.status   = 0 "+
                args[7].trim() +
                " order by t1.poduzece , t1.siftrg , t1.godina, t1.redni";

                    Fun.MyDebug(sql);
                Statement stmt_read =
                con.createStatement();
                ResultSet rs = stmt_read.executeQuery(sql);
            while(        rs.next() )
                {
                /*    upisi u tabelu   i==  broj stavke -1          */
                    jt.setValueAt( new Integer(rs.getInt("sifart")), i, 1    );
                    // nazart comes from a left join, so a missing article gives null, and new
                    // String(null) throws. The error dialog then reports the row index reached.
                    jt.setValueAt( new String(rs.getString("nazart")), i, 2    );
                    jt.setValueAt( new Double(rs.getDouble("kolinv")), i, 5    );
                    jt.setValueAt( new Double(rs.getDouble("stcije")), i, 3    );
                    jt.setValueAt( new Double(rs.getDouble("novcije")), i, 4    );
                i++;
            }
            rs.close();
                stmt_read.close();
                return true;
            }
            catch(Exception sqle)
            {
                sqle.printStackTrace();
                Fun.ErrDialog(null,"greška kod kreiranja zapisnika -broj stavke = "+i+"  "+sqle.getMessage());
                System.out.println(sqle.getMessage());
                return false;
        }
    }

    private boolean update_status_tpromc_prep(String[] args) {

        /* stavke pripreme dobivaju broj zapisnika kao status */
    try {
                // Marks every pending status-0 row of this store and year, plus the args[8]
                // condition, with the new record number as its status, so they no longer load as
                // pending. args[8] is raw SQL text like args[7]. A shorter args array throws here
                // and the save rolls back.
                PreparedStatement stmt =   con.prepareStatement (
                            "update tpromc_prep  "
                            +"set                  "
                            + "status    = "+insert_brpromc
                            +" where poduzece  = "
                            + w_poduzece
                            + "   and godina   = "
                            + w_godina
                            + "   and siftrg   = "
                            + w_trgovina
                            + "   and status   = 0 "
                            + args[8].trim()

                    );
                stmt.executeUpdate();
                stmt.close();
                return true;
    }
    catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    private boolean citaj_brojtk() {
            /*   read broja trgovinske knjige   */
        try {
                // Reads brtrgok from the second header into insert_brojtk; a missing header fails
                // the save.
                String sql =
                    "select brtrgok     "
                    +"from tprigla_mp   "
                    +"where poduzece  = "
                    +w_poduzece
                    +"   and siftrg    = "
                    +w_trgovina
                    +"   and godpri    = "
                    +w_godina
                    +"   and bropri    = "
                    +(insert_bropri+1);

                    Statement stmt_read =
                    con.createStatement();
                    ResultSet rs = stmt_read.executeQuery(sql);
                if(rs.next()){
                insert_brojtk = rs.getInt("brtrgok");
                rs.close();
                stmt_read.close();
                return true;
            }
                else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Nestala je glava primke "+insert_bropri));
                rs.close();
                stmt_read.close();
                return false;
            }
        }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    public Object [][] getPorezi() {
            // Builds the tax matrix: one row per tporez code of the company, holding the code, the
            // name cut to 30 characters and three zeroed sums for net, tax and value change. A
            // separate count query sizes the array and sets wbrojac_por.
            Object [][] results = new Object[wbrojac][5];
        try {
                String sql=
                    "select sifpor,       nazpor   from tporez             where poduzece = "
                    + w_poduzece.trim()
                    + " order by sifpor  ";
                String sql_count =
                    "select count(*) from tporez  where poduzece = "
                    + w_poduzece.trim();
                    /*    read        */
                    Statement stmt_read =
                    con.createStatement();
                    ResultSet rs = stmt_read.executeQuery(sql);
                    /*    get number of records        */
                    Statement stmt_count =
                    con.createStatement();
                    ResultSet rs1 = stmt_count.executeQuery(sql_count);
                    rs1.next();
                    wbrojac_por = rs1.getInt(1);
            rs1.close();
            stmt_count.close();
            results = new Object[wbrojac_por][5];
            int i=0;
            double a=0.0;
            for ( i=0; ((i< wbrojac_por) && (rs.next())) ; i ++ ) {
                results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
                try {
                        // substring(0,30) throws for names shorter than 30 characters, so those
                        // names are kept whole.
                        results[i][1] = rs.getString(2).substring(0,30);
                }
                catch (Exception sqle) {
                        results[i][1] = rs.getString(2);
                }
                results[i][2] = new Double(a);
                results[i][3] = new Double(a);
                results[i][4] = new Double(a);
            }
            rs.close();
            stmt_read.close();
        } catch(Exception sqle)
            {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return results;
    }

    private static void Greska(String errmsg)
    {
        // Shows errmsg in a modal warning dialog owned by f1. The listener hides the dialog once
        // the option pane's value changes, which happens when its button is pressed. Window
        // closing is disabled, so that button is the only way out.
        JOptionPane     optionPane =     new	JOptionPane( errmsg, JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION) ;
        JDialog.setDefaultLookAndFeelDecorated(true);
        JDialog     dialog =	new JDialog(	f1, Fun.Convert("Gre{ka!!!"), true );
        optionPane.addPropertyChangeListener( new PropertyChangeListener()
        {
        public void propertyChange( PropertyChangeEvent e )
        {
        String prop = e.getPropertyName();
            if ( dialog.isVisible() && 	( e.getSource() == optionPane ) && 	JOptionPane.VALUE_PROPERTY.equals( prop ) )
                {
                dialog.setVisible( false );
            }
        }
        });
        dialog.setContentPane(optionPane);
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.pack();
        dialog.setLocationRelativeTo(f1);
        dialog.setVisible(true);
    }


    public Object [][] getFileStats() {
        // Creates wbrojac blank rows. Column 0 holds the row number as text from 1, and the price
        // and quantity columns hold Double 0 so the renderers and editors can cast them.
        Object [][] results = new Object[wbrojac][6];
            int i=0;
            double a=0.0;
            for ( i=0; (i< wbrojac) ; i ++ ) {
            results[i][0] = ""+(i+1);
            results[i][1] = new String("");
            results[i][2] = new String("");
            results[i][3] = new Double(a);
            results[i][4] = new Double(a);
            results[i][5] = new Double(a);
        }
        return results;
    }

    /**
     * Renders Double cells right-aligned through a DecimalFormat. null shows as empty, and any
     * non-Double value throws ClassCastException.
     */
    class DecimalRenderer extends DefaultTableCellRenderer
    {
        DecimalFormat formatter;
        DecimalRenderer(String pattern)
        {
            this (new DecimalFormat(pattern));
        }

        DecimalRenderer(DecimalFormat formatter)
        {
            this.formatter = formatter;
            setHorizontalAlignment(SwingConstants.RIGHT);
        }

        public void setValue(Object value)
        {
            setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
        }
    }

    /**
     * Entry point: stores the session args, loads the ini options, opens the shared connection,
     * then builds and shows the frame, closing the connection when the window closes. A failed
     * connection is only printed, and construction still goes ahead with con unset.
     */
    public static void main(String[] args, Mp46p02 prnt)
        {
        /* iz permisije */
        w_poduzece            = args[0];
        w_nivo            = args[1];
        w_skladiste            = args[2];
        w_trgovina            = args[3];
        w_godina            = args[4];
        w_status            = args[5];
        w_operater            = args[6];
        w_bropri_param               = args[7];

        try {

            // Decorated frames must be switched on before the frame is created to take effect.
            setDefaultLookAndFeelDecorated(true);
            	try {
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
            try {
                // Load the database driver
                String databaseDriverName =  dbDriver;
                // The driver class named by the dbDriver option is loaded before DriverManager is
                // asked for the connection.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
            } catch(Exception sqle)
                {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
            }
            Mp46p02_1 tf = new Mp46p02_1(args, prnt);
            tf.addWindowListener(new WindowAdapter()
            {
            public void windowClosing(WindowEvent e)
            {
                try {
                con.close();
                }
            catch(Exception sqle)
                    {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
            });
            tf.setVisible(true);
        } catch(Exception e)
            {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}
