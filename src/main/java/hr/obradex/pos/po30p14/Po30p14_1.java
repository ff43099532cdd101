/*
 * Shows rows of the tlog table, with program names from k_tprg, in a read-only table, filtered by
 * store range, warehouse range, date range, operator, program and a text search typed into fields
 * on the right of the frame. getRFileStats reads those fields and builds two matching WHERE
 * fragments: s_where, using the t1 alias, for its own select, and f_where, without an alias, which
 * it keeps in a field for the delete button to pass to Po30p14_3.main. pomrefreshR reruns the
 * query and swaps in a new model. Clicking a header changes sql_order for the next refresh.
 * Double-clicking a cell copies its value into the matching filter.
 */
package hr.obradex.pos.po30p14;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.K_Tprg_Combo;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tauthor_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Po30p14_1 extends MyJFrame {

    /**
     * Base name of the help PDF, which the help button looks for in helpDirectory.
     */
    public String w_prghelp="Po30p14_1";
    public String helpDirectory="";
    public String databaseDirectory="";
    public String sNameOfPdf="";
    public String acrobatpath="";
    public String pdfDirectory="";
    public String dbDriver="";
    public String dbUrl="";
    public String dbUser="";
    public String dbPassword="";
    public String dateFormat="";

    public Connection con=null;
    public int wbrojac=999;
    protected JLabel poruka;

    public String sql_where=" ";
    /**
     * Default sort, by store then time; a header click replaces it with another sort, and
     * getRFileStats appends it after s_where and sql_where.
     */
    public String sql_order=" order by t1.poduzece ,t1.godina ,t1.trgovina,trenutak asc   ";
    public String w_poduzece="0";
    public String w_nivo="0";
    public String w_skladiste="0";
    public String w_trgovina="0";
    public String w_godina="0";
    public String w_status="0";
    public String w_operater="";
    public int w_z=0;
    Po30p14_1 f1;
    JTable jt;

    JFormattedTextField w_datumod;
    JFormattedTextField w_datumdo;
    JFormattedTextField w_trgod;
    JFormattedTextField w_trgdo;
    JFormattedTextField w_sklod;
    JFormattedTextField w_skldo;
    JFormattedTextField w_oper;
    JFormattedTextField w_prg;
    JFormattedTextField w_funkcija;
    JFormattedTextField w_trazi;


    /**
     * Holds the full column 6 text (the log description) of the last row whose cell the table
     * tried to edit.
     */
    final JTextArea w_komentar;

    Vector vnames;  // declare a vector without a type
    DefaultTableModel _rmodel = new DefaultTableModel();

    Vector Rtitles;

    private JTable jracun;

    public int w_prikazan_racun=0;
    public int w_y=0;

    private Font numericFont;
    private Font labelFont;
    private Font tableFont;
    private Font totalFont;
    public static int w_dali_croascii=0;
    public static int w_dali_czs=0;


    String s_table="";
    /**
     * Both fragments are rebuilt on each getRFileStats call; f_where keeps the filter of the last
     * query, not what the fields show now.
     */
    String s_where="";
    String f_where="";


    public Tauthor_Combo Cauthor;
    public K_Tprg_Combo  Cprg;


    /**
     * Builds the filter fields before the first getRFileStats call, because that call reads their
     * text; poruka and the buttons are created afterwards and are used only from listeners.
     */
    public Po30p14_1(String[]  args) throws java.text.ParseException {
        super.setTitle("Prikaz LOG-ova - KONTROLNI MODUL");
        f1=this;
        f1.setSize(1150,800);
        Fun.center(f1);

        //inicijalizacija parametara iz main-a;
        w_poduzece=args[0];
        // Positions 0 to 6 of args are required; a shorter array throws out of the constructor,
        // and main prints the exception.
        w_nivo=args[1];
        w_skladiste=args[2];
        w_trgovina=args[3];
        w_godina=args[4];
        w_status=args[5];
        w_operater=args[6];
        // args[7] is optional: a missing or non-numeric value lands in the catch and leaves w_z at
        // 0.
        try {
        	w_z=Integer.parseInt(args[7].trim());}
        catch (Exception ep) {
        	w_z=0;
        	}


	    try {
		   IniXml.IniXml();
	    }
            catch (Exception ep) {
                ep.printStackTrace();
            }

            // Each option falls back to "N/A" when absent; dateFormat then becomes the pattern of
            // both date fields.
            helpDirectory  =IniXml.opcije.get("helpDirectory","N/A");
            databaseDirectory  =IniXml.opcije.get("databaseDirectory","N/A");
            pdfDirectory  =IniXml.opcije.get("pdfDirectory","N/A");
            acrobatpath    =IniXml.opcije.get("acrobatpath","N/A");
            dateFormat=IniXml.opcije.get("dateFormat","N/A");

        addWindowListener( new WindowAdapter() {
                               public void windowClosing(WindowEvent e) {
                               }
                           });



        MaskFormatter f_nazgr = null;
        MaskFormatter f_oper = null;
        MaskFormatter f_prg = null;
        DecimalFormat f_z=new DecimalFormat("#####0");

        // A "*" mask accepts any character at a fixed length (50 or 20), so unused positions stay
        // blank, and getRFileStats trims every text it reads.
        try {
            f_nazgr = new MaskFormatter("**************************************************");
            f_oper = new MaskFormatter("********************");
            f_prg = new MaskFormatter("********************");
        } catch (java.text.ParseException exc) { }

        new DecimalFormat("###0");


        // The field parses and shows dates with the INI pattern, but getRFileStats cuts its text
        // at fixed positions (day 0-2, month 3-5, year from 6), so the pattern must lay dates out
        // as two-digit day, separator, two-digit month, separator, year.
        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumod.setValue(new Date());
        JLabel l_datumod=new JLabel("Od datuma");
        w_datumod.setToolTipText("Od datuma za koji listamo");
        w_datumod.setColumns(7);

        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo.setValue(new Date());
        JLabel l_datumdo=new JLabel("Do ");
        w_datumdo.setToolTipText("Do datuma za koji listamo");
        w_datumdo.setColumns(7);

        // The four range fields share one integer-only format; the defaults 0 and 9999 mean no
        // store or warehouse limit.
        w_trgod= new JFormattedTextField(f_z);
        w_trgod.setValue(new Integer(0));
        w_trgod.setHorizontalAlignment(SwingConstants.RIGHT);
        w_trgod.setColumns(6);
        JLabel l_trgod=new JLabel("Od trg.");
        w_trgod.setToolTipText("Od Trgovine");

        w_trgdo= new JFormattedTextField(f_z);
        w_trgdo.setValue(new Integer(9999));
        w_trgdo.setHorizontalAlignment(SwingConstants.RIGHT);
        w_trgdo.setColumns(6);
        JLabel l_trgdo=new JLabel("Do   ");
        w_trgdo.setToolTipText("Do Trgovine");

        w_sklod= new JFormattedTextField(f_z);
        w_sklod.setValue(new Integer(0));
        w_sklod.setHorizontalAlignment(SwingConstants.RIGHT);
        w_sklod.setColumns(6);
        JLabel l_sklod=new JLabel("Od skl.");
        w_sklod.setToolTipText("Od skladista");

        w_skldo= new JFormattedTextField(f_z);
        w_skldo.setValue(new Integer(9999));
        w_skldo.setHorizontalAlignment(SwingConstants.RIGHT);
        w_skldo.setColumns(6);
        JLabel l_skldo=new JLabel("Do   ");
        w_skldo.setToolTipText("Do skladista");

        // An operator or program value of only blanks trims to empty, so getRFileStats adds no
        // condition for it.
        w_oper = new JFormattedTextField(f_oper);
        w_oper.setValue(new String(" "));
        w_oper.setHorizontalAlignment(SwingConstants.LEFT);
        JLabel l_oper=new JLabel("Za operatera");
        w_oper.setToolTipText("Za operatera");
        w_oper.setColumns(15);
         Cauthor = new Tauthor_Combo (w_oper, 15 , w_poduzece);

        w_prg = new JFormattedTextField(f_prg);
        w_prg.setValue(new String(" "));
        w_prg.setHorizontalAlignment(SwingConstants.LEFT);
        JLabel l_prg=new JLabel("Za program");
        w_prg.setToolTipText("Za program");
        w_prg.setColumns(15);
        // The company code is parsed as an int here, so a non-numeric args[0] throws out of the
        // constructor.
        Cprg=new K_Tprg_Combo(w_prg,15,Integer.parseInt(w_poduzece));


        w_trazi = new JFormattedTextField(f_prg);
        w_trazi.setValue(new String(" "));
        w_trazi.setHorizontalAlignment(SwingConstants.LEFT);
        JLabel l_trazi=new JLabel("Traži tekst");
        w_trazi.setToolTipText("Traži tekst");
        w_trazi.setColumns(15);




        w_datumod.requestFocusInWindow();


        // Create the JTextArea that will hold and display our text
        w_komentar = new JTextArea(20, 40);
        w_komentar.setLineWrap(true);
        w_komentar.setText(" ");
        // ubai JScrollPane
        JScrollPane komentar_pane = new JScrollPane(w_komentar);

        numericFont = new Font("Helvetica", Font.BOLD, 20);
        labelFont = new Font("Helvetica", Font.BOLD, 20);
        tableFont = new Font("Helvetica", Font.PLAIN, 20);
        totalFont = new Font("Helvetica", Font.BOLD, 50);


        // Column order must match the order in which getRFileStats adds values to each row; column
        // 6 is the description that isCellEditable reads.
        Rtitles = new Vector();
        Rtitles.add(Fun.Convert("Trg."));
        Rtitles.add(Fun.Convert("Skl."));
        Rtitles.add(Fun.Convert("Oper"));
        Rtitles.add(Fun.Convert("Program"));
        Rtitles.add(Fun.Convert("Naziv Programa"));
        Rtitles.add(Fun.Convert("Datum"));
        Rtitles.add(Fun.Convert("Opis operacije"));



        // The first load uses the default field values: today to today, stores and warehouses 0 to
        // 9999, no operator, program or search text.
        Vector Rstats=getRFileStats(0);

        // Anonymous subclass whose only change is isCellEditable.
        jracun=new JTable(Rstats,Rtitles) {

                  // ne dozvoljava uredjivanje, ali prikazuje opis odabranog reda u komentaru
                  @Override
	             public boolean isCellEditable(int rowIndex, int mColIndex) {


		            // JTable asks this whenever something tries to start editing a cell, such as a
		            // mouse press, so the row's description is copied into w_komentar each time;
		            // returning false keeps every cell read-only.
		            String pom=jracun.getValueAt(rowIndex,6).toString();
              	      w_komentar.setText(pom);
                    return false;

                  }

        };
        // dodavanje evenlistenera
        jracun.addMouseListener(new MouseAdapter() {
                                    @Override
                                    public void mouseClicked(MouseEvent e) {
                                        // Only double clicks act; single clicks just select a
                                        // cell.
                                        if (e.getClickCount() > 1) {

                                            int yk = jracun.getSelectedRow();
                                            int xk = jracun.getSelectedColumn();
  		    	String[] par={"","","","","","","","",""};
	            par[0]=w_poduzece;
	            par[1]=w_nivo;
	            par[2]=w_skladiste;
	            par[3]=w_trgovina;
	            par[4]=w_godina;
	            par[5]=w_status;
	            par[6]="program" ;

                       	  try {

                       	  	  // getSelectedRow and getSelectedColumn return -1 when nothing is
                       	  	  // selected, and that case goes to the message branch.
                       	  	  if ((yk > -1 ) & (xk > -1))   {
                	             Fun.MyDebug("Misko-"+yk+" - " +xk);

			                      // Each of the first four columns narrows its own filter to the
			                      // clicked value; columns 4 to 6 do nothing. The new filter
			                      // applies on the next refresh.
			                      if (xk==3) {
			                      	   w_prg.setValue(jracun.getValueAt(yk,3).toString());
			                      	}
			                      if (xk==2) {
			                      	   w_oper.setValue(jracun.getValueAt(yk,2).toString());
			                      	}
			                      if (xk==1) {
			                      	  // Setting both ends of the range to the clicked number, e.g.
			                      	  // 12, limits the query to warehouse 12 only. The "-----"
			                      	  // warning row fails Integer.parseInt, and the catch below
			                      	  // prints the exception.
			                      	  w_sklod.setValue(Integer.parseInt(jracun.getValueAt(yk,1).toString()));
			                      	  w_skldo.setValue(Integer.parseInt(jracun.getValueAt(yk,1).toString()));
			                      	}
			                      if (xk==0) {
			                      	  w_trgod.setValue(Integer.parseInt(jracun.getValueAt(yk,0).toString()));
			                      	  w_trgdo.setValue(Integer.parseInt(jracun.getValueAt(yk,0).toString()));
			                      	}
                					  }
       	                              else {
   	                                     // Shown only when no cell is selected at the time of the
   	                                     // double click.
   	                                     poruka.setForeground(Color.red);
          	                           poruka.setText(Fun.Convert("Selektiraj primku za ispravak" ));

       	                                  }
       	                                  }   catch (Exception ep) {
       ep.printStackTrace();
   }
  		}
		}});

		// dodavanje
	    jracun.getTableHeader().addMouseListener(new MouseAdapter() {
	    	// A header click only sets sql_order and stars the header it sorts by; the rows are
	    	// not requeried until pomrefreshR runs.
	    	public void mouseClicked(MouseEvent e) {
	    	    int col = jracun.columnAtPoint(e.getPoint());
	    	    String name = jracun.getColumnName(col);
	    	      System.out.println("Column index selected " + col  + " " + name);
	    	      if (col ==0) {
                                 sql_order=" order by t1.poduzece ,t1.godina ,t1.trgovina,trenutak asc   ";
                                  jracun.getColumnModel().getColumn(0).setHeaderValue("*Trg");
		                          jracun.getColumnModel().getColumn(1).setHeaderValue("Skl.");
		                          jracun.getColumnModel().getColumn(2).setHeaderValue("Oper");
                                  jracun.getColumnModel().getColumn(3).setHeaderValue("Program");


                               }
                      if (col==1) {
                      	              sql_order=" order by t1.poduzece ,t1.godina ,t1.skladiste,trenutak asc   ";
                      	               jracun.getColumnModel().getColumn(0).setHeaderValue("Trg.");
		                           jracun.getColumnModel().getColumn(1).setHeaderValue("*Skl");
		                           jracun.getColumnModel().getColumn(2).setHeaderValue("Oper");
                                           jracun.getColumnModel().getColumn(3).setHeaderValue("Program");

 		                     }
                      if (col==2) {
                      	         sql_order=" order by t1.poduzece ,t1.godina ,t1.operater,trenutak asc   ";
                      	             jracun.getColumnModel().getColumn(0).setHeaderValue("Trg.");
		               jracun.getColumnModel().getColumn(1).setHeaderValue("Skl.");
		               jracun.getColumnModel().getColumn(2).setHeaderValue("*Oper");
                     jracun.getColumnModel().getColumn(3).setHeaderValue("Program");
    					         }
                      if (col==3) {
                      	         sql_order=" order by t1.poduzece ,t1.godina ,t1.prghelp,trenutak asc   ";
			                       jracun.getColumnModel().getColumn(0).setHeaderValue("Trg.");
		               jracun.getColumnModel().getColumn(1).setHeaderValue("Skl.");
		               jracun.getColumnModel().getColumn(2).setHeaderValue("Oper");
    		           jracun.getColumnModel().getColumn(3).setHeaderValue("*Program");
			           }
    	             System.out.println("sql_order="+sql_order);

	    	   }
		});


        // bez automatskog prilagodjavanja sirine kolona
        jracun.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Highlight selected cells with a color
        jracun.setSelectionBackground(new Color(221,255,242));  // this is a kind of green ...

        // disable whole row selection
        jracun.setRowSelectionAllowed(false);
        // disable column selection
        jracun.setColumnSelectionAllowed(false);
        // allow individual cell selection
        jracun.setCellSelectionEnabled(true);

        // Header font and the multi-line header renderer must be set per column; pomrefreshR
        // repeats these steps because a new model makes the table build fresh columns.
        Font pomfont=new Font("Dialog",Font.BOLD,15);

        jracun.getTableHeader().setFont(pomfont);

        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

        Enumeration  enum1 = jracun.getColumnModel().getColumns();
        while (enum1.hasMoreElements()) {
            ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);}


        // postavi sirine kolona
        jracun.getColumnModel().getColumn(0).setPreferredWidth(40);
        // With auto resize off, these widths (1540 in all) exceed the scroll pane, so the table
        // scrolls sideways; column 6 is widest for long descriptions.
        jracun.getColumnModel().getColumn(1).setPreferredWidth(40);
        jracun.getColumnModel().getColumn(2).setPreferredWidth(60);
        jracun.getColumnModel().getColumn(3).setPreferredWidth(100);
        jracun.getColumnModel().getColumn(4).setPreferredWidth(200);
        jracun.getColumnModel().getColumn(5).setPreferredWidth(200);
        jracun.getColumnModel().getColumn(6).setPreferredWidth(900);



        DefaultTableCellRenderer right = new DefaultTableCellRenderer();
        right.setHorizontalAlignment(SwingConstants.RIGHT);

        DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
        centar.setHorizontalAlignment(SwingConstants.CENTER);


        // Preferiramo da vertikalni scroll bude stalno vidljiv
 	    JScrollPane jspr=new JScrollPane(jracun);
	  	// Always showing the vertical bar keeps the table width steady when the row count changes.
	  	jspr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

 	     JButton JB_stampa=new JButton(Fun.Convert("[tampa "));
 	     JB_stampa.setMnemonic(KeyEvent.VK_P);
   	     JButton JB_brisi=new JButton(Fun.Convert("Briši"));
   	     JB_brisi.setMnemonic(KeyEvent.VK_B);
 	     JButton JB_refres=new JButton(Fun.Convert("Osvije`i"));
   	     JB_refres.setMnemonic(KeyEvent.VK_O);
  	     JButton JB_help=new JButton(Fun.Convert("Pomo}"));
   	     JB_help.setMnemonic(KeyEvent.VK_H);



 	     JB_stampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {

  		    // par[6] first carries the name "Po30p14_2" for the authorization check, and is then
  		    // overwritten with the operator before the call.
  		    String[] par={"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
	             par[0]=w_poduzece;
	             par[1]=w_nivo;
	             par[2]=w_skladiste;
	             par[3]=w_trgovina;
	             par[4]=w_godina;
	             par[5]=w_status;
	             par[6]="Po30p14_2" ;

	            // Po30p14_2 is started only when Autorizacija accepts the par values; otherwise an
	            // error dialog appears.
	            if (Autorizacija.Autorizacija(par)) {
            		try {

 				   par[6]=w_operater;
  				   //listanje
					par[7]="0";
					// Slots 7 to 10 pass fixed wide ranges (0 to 9999999999999 and 0 to 9999)
					// rather than the filter fields; the rows come from the jracun table passed
					// along.
					par[8]="9999999999999";
					par[9]="0";
					par[10]="9999";
      			    Po30p14_2   myprg=new Po30p14_2();
				   myprg.main(par,jracun);
				   poruka.setForeground(Color.red);
				   poruka.setText(Fun.Convert("" ));}
				catch (Exception ep) {
					ep.printStackTrace();
				}
				     } else {
	                  Fun.ErrDialog(null,"Niste autorizirani!");
                            }
  			}});




		JB_brisi.addActionListener(new ActionListener() {
    	    public void actionPerformed(ActionEvent A) {
        		 // Only the first seven par values are passed, with par[6] set to "Po30p14_3".
        		 String[] par={"","","","","","",""};
	             par[0]=w_poduzece;
	             par[1]=w_nivo;
	             par[2]=w_skladiste;
	             par[3]=w_trgovina;
	             par[4]=w_godina;
	             par[5]=w_status;
	             par[6]="Po30p14_3" ;

 	    	    try {
    	    		// f_where comes from the last query, so the call gets the filter of the rows
    	    		// on screen, not of any field edits since then; the refresh then reloads the
    	    		// table with the current fields.
    	    		Po30p14_3.main(par,f_where);
				pomrefreshR();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(""));

    	  	   } catch (Exception ep) {
       	        ep.printStackTrace();
    		     }
  				}});

        JB_refres.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
                pomrefreshR();
            }
        });




        JB_help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {

        // The help PDF path is helpDirectory, a slash, then w_prghelp with ".pdf".
        final String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
	    try {
    	    Fun.run(ppp);
        	   }
 			catch (Exception e) {e.printStackTrace();}
  				}});



 	     // Status line for messages; listeners set it after their actions.
 	     poruka = new JLabel("  ");
         poruka.setHorizontalAlignment(SwingConstants.CENTER);
         poruka.setForeground(Color.red);
         poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
         JPanel por = new JPanel();
         por.setLayout(new GridLayout());
         por.add(poruka);
         por.setPreferredSize(new Dimension(590, 20));

	// create text panel and put components in it  sa layout managerom
	    JPanel textControlsPane = new JPanel();

        // Each constraint names a component by the string it is later added under, so renaming a
        // component requires changing both places. The table spans from 10 pixels inside the left
        // edge to 450 pixels short of the right edge, and the filter column starts 40 pixels to
        // its right.
        String[]  constraints={

			"jspr.top=form.top+30",
			"jspr.left=form.left+10",
			"jspr.right=form.right-450",
			"jspr.bottom=form.bottom-150",

			"l_trgod.top=form.top+20",
			"l_trgod.left=jspr.right+40",

			"w_trgod.vcenter=l_trgod.vcenter",
			"w_trgod.left=jspr.right+120",

			"l_trgdo.top=l_trgod.top",
			"l_trgdo.left=jspr.right+220",

			"w_trgdo.vcenter=l_trgdo.vcenter",
			"w_trgdo.left=jspr.right+270",

			"l_sklod.top=l_trgod.bottom+10",
			"l_sklod.left=jspr.right+40",

			"w_sklod.vcenter=l_sklod.vcenter",
			"w_sklod.left=jspr.right+120",

			"l_skldo.top=l_sklod.top",
			"l_skldo.left=jspr.right+220",

			"w_skldo.vcenter=l_skldo.vcenter",
			"w_skldo.left=jspr.right+270",

			"l_datumod.top=l_sklod.bottom+10",
			"l_datumod.left=jspr.right+40",

			"w_datumod.vcenter=l_datumod.vcenter",
			"w_datumod.left=jspr.right+120",

			"l_datumdo.top=l_datumod.top",
			"l_datumdo.left=jspr.right+220",

			"w_datumdo.vcenter=l_datumdo.vcenter",
			"w_datumdo.left=jspr.right+270",

			"l_oper.top=l_datumdo.bottom+10",
			"l_oper.left=jspr.right+40",

			"w_oper.vcenter=l_oper.vcenter",
			"w_oper.left=jspr.right+120",
			
			"Cauthor.top=w_oper.bottom+10",
			"Cauthor.left=w_oper.left",
			"Cauthor.right=form.right-10",

			"l_prg.top=Cauthor.bottom+10",
			"l_prg.left=jspr.right+40",

			"w_prg.vcenter=l_prg.vcenter",
			"w_prg.left=jspr.right+120",
			
		    "Cprg.top=w_prg.bottom+10",
			"Cprg.left=w_prg.left",
			"Cprg.right=form.right-10",

			"l_trazi.top=Cprg.bottom+10",
			"l_trazi.left=jspr.right+40",

			"w_trazi.vcenter=l_trazi.vcenter",
			"w_trazi.left=jspr.right+120",


    	    "komentar_pane.top=l_trazi.bottom+30",
    	    "komentar_pane.left=jspr.right+40",
    	    "komentar_pane.right=komentar_pane.left+350",
    	    "komentar_pane.bottom=jspr.bottom",

    	    "por.bottom=form.bottom-50",
		    "por.hcenter=form.hcenter",


 		    "JB_stampa.bottom=form.bottom-8",
		    "JB_stampa.right=form.hcenter-100",

		    "JB_brisi.bottom=JB_stampa.bottom",
		    "JB_brisi.top=JB_stampa.top",
		    "JB_brisi.left=JB_stampa.right+15",

		    "JB_help.bottom=JB_brisi.bottom",
		    "JB_help.top=JB_brisi.top",
		    "JB_help.left=JB_brisi.right+15",

		    "JB_refres.bottom=JB_help.bottom",
		    "JB_refres.top=JB_help.top",
		    "JB_refres.left=JB_help.right+15"
    	    };



            // setDebug(false) keeps the layout from drawing boxes around its components.
            XmFormLayout mfm=new XmFormLayout(constraints);
            //layout manager has the option to draw the
            //bounding boxes around its components  sa debug flag
            //under the control of a flag:
            mfm.setDebug(false);
            textControlsPane.setLayout(mfm);
            textControlsPane.setPreferredSize(new Dimension(300, 300));


	        // These names are the keys the constraints refer to.
	        textControlsPane.add("jspr",jspr);

			textControlsPane.add("l_trgod",l_trgod);
            textControlsPane.add("w_trgod",w_trgod);
			textControlsPane.add("l_trgdo",l_trgdo);
            textControlsPane.add("w_trgdo",w_trgdo);
			textControlsPane.add("l_sklod",l_sklod);
            textControlsPane.add("w_sklod",w_sklod);
			textControlsPane.add("l_skldo",l_skldo);
            textControlsPane.add("w_skldo",w_skldo);
			textControlsPane.add("l_datumod",l_datumod);
            textControlsPane.add("w_datumod",w_datumod);
			textControlsPane.add("l_datumdo",l_datumdo);
            textControlsPane.add("w_datumdo",w_datumdo);
			textControlsPane.add("l_oper",l_oper);
            textControlsPane.add("w_oper",w_oper);
            textControlsPane.add("Cauthor",Cauthor);
			textControlsPane.add("l_prg",l_prg);
            textControlsPane.add("w_prg",w_prg);
            textControlsPane.add("Cprg",Cprg);
			textControlsPane.add("l_trazi",l_trazi);
            textControlsPane.add("w_trazi",w_trazi);


	        textControlsPane.add("komentar_pane",komentar_pane);
	        textControlsPane.add("por",por);

			textControlsPane.add("JB_stampa",JB_stampa);
			textControlsPane.add("JB_brisi",JB_brisi);
			textControlsPane.add("JB_help",JB_help);
			textControlsPane.add("JB_refres",JB_refres);


	    // finishing up
	    setContentPane(textControlsPane);

		}

    // this class renders dates

    class DateRenderer extends DefaultTableCellRenderer {

    	/**
    	 * Pattern comes from the INI dateFormat at construction.
    	 */
    	DateFormat formatter;

    	public DateRenderer() { formatter = new SimpleDateFormat(dateFormat); }

    	/**
    	 * Falls back to the locale's default date format if formatter is null; a null value shows
    	 * as empty text.
    	 */
    	public void setValue(Object value) {
    		if (formatter==null) {
                formatter = DateFormat.getDateInstance();
                setHorizontalAlignment(SwingConstants.RIGHT);
                }

    		setText((value == null) ? "" : formatter.format(value));
            setHorizontalAlignment(SwingConstants.RIGHT);
      }
   }



   // this class renders decimals
   class DecimalRenderer extends DefaultTableCellRenderer {
   /**
    * Formats cell values with a DecimalFormat pattern, right-aligned.
    */
   DecimalFormat formatter;
   DecimalRenderer(String pattern) { this(new DecimalFormat(pattern)); }
   DecimalRenderer(DecimalFormat formatter) {
    super();
     this.formatter = formatter;
    setHorizontalAlignment(SwingConstants.RIGHT);
   }
   /**
    * Expects each non-null value to be a Double; any other type throws ClassCastException.
    */
   public void setValue(Object value) {
    setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
   }
}


/**
 * Builds s_where and f_where from the fields, runs the select and returns up to 2001 log rows as
 * row vectors in Rtitles order; any failure returns null. p_racun is not read.
 */
public Vector getRFileStats(int p_racun) {

        try  {
            	
            
            // samoBroj throws on non-numeric text, so only numbers are concatenated into the range
            // conditions.
            String trgod=samoBroj(w_trgod.getText());
            String trgdo=samoBroj(w_trgdo.getText());
            String sklod=samoBroj(w_sklod.getText());
            String skldo=samoBroj(w_skldo.getText());

            // The same condition is written twice, once with the t1 alias for the join here and
            // once plain for f_where.
            s_where=" and  t1.trgovina  between "+trgod +" and "+trgdo;
            f_where=" and  trgovina  between "+trgod +" and "+trgdo;
            
            s_where=s_where+" and  t1.skladiste between "+sklod +" and "+skldo;
            f_where=f_where+" and  skladiste between "+sklod +" and "+skldo;
            if (w_oper.getText().trim().compareTo("") != 0) {
                // Doubling single quotes keeps the value inside its SQL literal: O'Neil becomes
                // 'O''Neil'.
                s_where=s_where+" and  trim(t1.operater) = '"+w_oper.getText().trim().replace("'", "''")+"'";
                f_where=f_where+" and  trim(operater) = '"+w_oper.getText().trim().replace("'", "''")+"'";
            }
            if (w_prg.getText().trim().compareTo("") != 0) {
                s_where=s_where+" and  trim(t1.prghelp) = '"+w_prg.getText().trim().replace("'", "''")+"'";
                f_where=f_where+" and  trim(prghelp) = '"+w_prg.getText().trim().replace("'", "''")+"'";
            }

         // datum u obliku dd.MM.yyyy pretvara se u yyyy-MM-dd
         String ddd=w_datumod.getText();
         // From "12.10.2005" these give "12", "10" and "2005", so novi_datum is "2005-10-12".
         String dday=samoBroj(ddd.substring(0,2));
         String dmonth=samoBroj(ddd.substring(3,5));
         String dyear=samoBroj(ddd.substring(6));

         String novi_datum=dyear+"-"+dmonth+"-"+dday;
          // 2005-10-12

         String ddd1=w_datumdo.getText();
         // The upper-bound parts are checked only by the Integer.parseInt calls in calendar.set.
         String dday1=ddd1.substring(0,2);
         String dmonth1=ddd1.substring(3,5);
         String dyear1=ddd1.substring(6);

         String novi_datum1=dyear1+"-"+dmonth1+"-"+dday1;
         SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");

         // gornja granica je dan nakon "do" datuma da bi taj dan bio ukljucen
         Calendar calendar  = Calendar.getInstance();
         // Calendar months start at 0, hence the -1. For "31.12.2005", adding one day gives
         // 01.01.2006, so the upper bound is "2006-01-01" and entries on 31.12 are included.
         calendar.set(Integer.parseInt(dyear1), Integer.parseInt(dmonth1)-1 , Integer.parseInt(dday1) );

       	 calendar.add (Calendar.DATE,1);

         	ddd1 = f_datum.format  (calendar.getTime());
	        dday1=ddd1.substring(0,2);
        	dmonth1=ddd1.substring(3,5);
         	dyear1=ddd1.substring(6);

         	novi_datum1=dyear1+"-"+dmonth1+"-"+dday1;

           // BETWEEN includes both ends, so the next day's exact midnight also matches.
           s_where=s_where+" and  t1.trenutak between  '"+novi_datum+"' and '"+novi_datum1+"' ";
           f_where=f_where+" and  trenutak between  '"+novi_datum+"' and '"+novi_datum1+"' ";

            if (w_trazi.getText().trim().compareTo("") != 0) {
                // Both sides are upper-cased, so the search ignores case, and the % on each side
                // matches the text anywhere in opis.
                s_where=s_where+" and  upper(t1.opis) like '%"+w_trazi.getText().trim().toUpperCase().replace("'", "''")+"%'";
                f_where=f_where+" and  upper(opis) like '%"+w_trazi.getText().trim().toUpperCase().replace("'", "''")+"%'";
                
            }

			// The connection comes from IniXml and is kept in the con field.
			con =IniXml.getConnection();

			//procitaj stavke


 		String sql = "select "+
		"   t1.poduzece  ,"+
		"  t1.nivo      ,"+
		"  t1.skladiste ,"+
		"  t1.trgovina  ,"+
		"  t1.godina    ,"+
		"  t1.status    ,"+
		"  t1.operater  ,"+
		"  t1.prghelp   ,"+
		"  t1.opis      ,"+
		"  t1.trenutak  ,"+
		"  t2.opis_programa "+
		"  from tlog t1 "+
		"       left join k_tprg t2  on "+
		"          t2.poduzece    = 9999"+
		"      and  t2.prg      = t1.prghelp"+
		"  where t1.poduzece    = "+samoBroj(w_poduzece)+
		" and   t1. godina     = "+samoBroj(w_godina)+s_where+sql_where+sql_order;


            Fun.MyDebug("Rgetfilestats"+sql);
			// The left join keeps log rows with no matching program; names are taken only from
			// k_tprg rows of company 9999. Rows are limited to this company and year.
			Statement stmt_read=con.createStatement();
			ResultSet rs=stmt_read.executeQuery(sql);


            // Each element is a Vector of seven strings, matching Rtitles.
            Vector results=new Vector();  //stvori vektor
            Vector red=null; //stvori vrute rezultata

            int i=0;
            while (rs.next()) {
                //stvori novi red
                red = new Vector();
                // The check runs before the increment, so rows for i from 0 to 2000 are kept: 2001
                // data rows. The 2002nd result row ends reading.
                if(i<=2000) {

		            i=i+1;

                    red.add(Fun.myGetString(rs,"trgovina").trim());
                    red.add(Fun.myGetString(rs,"skladiste").trim());
                    red.add(Fun.myGetString(rs,"operater").trim());
                    red.add(Fun.myGetString(rs,"prghelp").trim());
                    red.add(Fun.myGetString(rs,"opis_programa").trim());
                    red.add(Fun.myGetString(rs,"trenutak").trim());
                    red.add(Fun.myGetString(rs,"opis").trim());

		            results.add(red);
         	    }
		    else {
                    // previse slogova: dodaj red s upozorenjem i prekini citanje
                    red.add("-----");
                    // The warning row has the same seven columns, so the table can show it like
                    // any other row.
                    red.add("-----");
                    red.add("-----");
                    red.add("-----");
                    red.add(" ERROR -  previše podataka !!");
		    	    red.add("SADA !!!");
                    red.add(" Ima više od 2000 slogova  filtriraj i briši stare podatke !!! ");
		    	    results.add(red);
		    	    break;
		    	   }
		    }



            // The connection itself stays open in con for later calls.
            rs.close();
            stmt_read.close();


	        return results; //vrati vektor



        } // kraj try
        catch (Exception sqle) {
            // After a failure, f_where matches no rows in any WHERE it is appended to, so a later
            // delete call with it selects nothing.
            f_where=" and 1=0";
            sqle.printStackTrace();

            System.out.println(sqle.getMessage());
            return null;}

    } //end getRFileStats

    /**
     * Long.parseLong is called only for its NumberFormatException; the trimmed text is returned
     * unchanged, e.g. " 12 " gives "12".
     */
    private static String samoBroj(String s) {
        String t = s.trim();
        Long.parseLong(t);
        return t;
    }

/**
 * Requeries with the current fields and sql_order and installs the result in _rmodel.
 */
public void pomrefreshR() {
		    	String[] par={"","","","","","",""};
	             par[0]=w_poduzece;
	             par[1]=w_nivo;
	             par[2]=w_skladiste;
	             par[3]=w_trgovina;
	             par[4]=w_godina;
	             par[5]=w_status;
	             par[6]=w_operater;


	   Vector pom=getRFileStats(0);
           _rmodel.setDataVector(pom, Rtitles);
            // setDataVector with Rtitles rebuilds the columns, so header stars from sort clicks
            // are replaced by the plain titles, and the header renderer and widths below have to
            // be set again.
            jracun.setModel(_rmodel);

            Font pomfont=new Font("Dialog",Font.BOLD,15);
            jracun.getTableHeader().setFont(pomfont);

            MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

            Enumeration  enum1 = jracun.getColumnModel().getColumns();
                while (enum1.hasMoreElements()) {
                ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
                }
            // postavi sirine kolona
            jracun.getColumnModel().getColumn(0).setPreferredWidth(40);
            // Same widths as in the constructor, so the layout does not change after a refresh.
            jracun.getColumnModel().getColumn(1).setPreferredWidth(40);
            jracun.getColumnModel().getColumn(2).setPreferredWidth(60);
            jracun.getColumnModel().getColumn(3).setPreferredWidth(100);
            jracun.getColumnModel().getColumn(4).setPreferredWidth(200);
            jracun.getColumnModel().getColumn(5).setPreferredWidth(200);
            jracun.getColumnModel().getColumn(6).setPreferredWidth(900);


            DefaultTableCellRenderer right = new DefaultTableCellRenderer();
            right.setHorizontalAlignment(SwingConstants.RIGHT);

            DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
            centar.setHorizontalAlignment(SwingConstants.CENTER);



            // Clears any message left by an earlier action.
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("" ));



    }


    /**
     * Builds the frame from the command-line arguments and shows it; any exception during
     * construction is printed and no frame appears.
     */
    public static void  main (String []args)  {


	    try {
	            //Glavna
                Po30p14_1   tf=new Po30p14_1(args);
                tf.setVisible(true);

          	}
		    catch(Exception e)
      		  {
       		e.printStackTrace();
       		System.out.println("Error in main");
      		}



	} //end main


}   // end class
