/*
 * Shows the rows of table t_tip_liste whose sifra is above zero in a Swing table. Buttons add,
 * edit, delete, print and reload those rows, and another opens a help PDF. The constructor reads
 * connection settings through IniXml and opens one JDBC Connection, kept in con and closed when
 * the window closes. getFileStats builds the row data for both the first table and every refresh,
 * and the refresh paths reload the shared _model and reapply column widths. The add, edit, delete
 * and print buttons each pass an authorization check with a subprogram code before starting that
 * subprogram with the caller's context values.
 */
package hr.obradex.mpvp.mp60p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp60p01 extends MyJFrame{
	private static final long serialVersionUID = 1L;
	// Program sifra i naziv  **********************
		public String w_prghelp = "Mp60p01";

	  /**
	   * These settings are filled from IniXml.opcije in the constructor; any key not found there
	   * stays "N/A".
	   */
	  public String helpDirectory="";
	  public String databaseDirectory="";
	  public String sNameOfPdf="";
	  public String acrobatpath="";
	  public String pdfDirectory="";
	  public String dbDriver="";
	  public String dbUrl="";
	  public String dbUser="";
	  public String dbPassword="";

	  /**
	   * The one connection opened in the constructor and used by getFileStats; it stays null if
	   * loading the driver or connecting fails, and getFileStats then returns null.
	   */
	  public Connection con;

	  /**
	   * Row count from the count query in getFileStats, used as the upper bound of its read loop.
	   */
	  int wbrojac=0;

	  /**
	   * Message line under the table; the buttons clear it or show a red hint in it.
	   */
	  protected JLabel poruka;

	public String sql_where="";

	  /**
	   * Context values copied from args[0] to args[6] in the constructor and passed on to
	   * subprograms in par[0] to par[5] (operator in par[6]).
	   */
	  public String w_poduzece="0";
		public String w_nivo="0";
		public String w_skladiste="0";
		public String w_trgovina="0";
		public String w_godina="0";
		public String w_status="0";
		public String w_operater="";

		/**
		 * This frame, handed to the add, edit and delete subprograms as their second argument.
		 */
		Mp60p01 f1;
		JTable jt;
		Vector vnames;
		/**
		 * Used by the refresh paths; the first table builds its own model in the constructor, so
		 * the first refresh swaps it for this one.
		 */
		DefaultTableModel _model = new DefaultTableModel();

		/**
		 * Needs at least seven arguments; with fewer, the index reads below throw
		 * ArrayIndexOutOfBoundsException before any window setup, since they sit outside the try.
		 */
		public  Mp60p01 (String[] args) {
			  super.setTitle(Fun.Convert("Odr`avanje tipova listi na terminalu"));
			  f1=this;
			  setLocation(110,100);
			  setSize(800,530);
 			  w_poduzece=args[0];
 			  w_nivo=args[1];
			  w_skladiste=args[2];
			  w_trgovina=args[3];
			  w_godina=args[4];
			  w_status=args[5];
			  w_operater=args[6];
		try {

		    try{
				// A failure to load settings is only printed; the get calls below then fall back
				// to "N/A".
				IniXml.IniXml();
			}  catch(Exception ep){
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

		try{
			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets DriverManager find it for the getConnection
			// call.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

		}catch(Exception sqle){
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}

		// Closes the connection when the window closes; any exception, including one from a null
		// con, is ignored.
		f1.addWindowListener(new WindowAdapter(){
		public void windowClosing(WindowEvent e){
		    try{
			con.close();
		    }catch(Exception e1){}
		}
		});

	      }catch (Exception e) {
	      e.printStackTrace();
	      System.out.println("Error in main");
      	}
		// Rereads the first argument trimmed, so " 12 " becomes "12" in w_poduzece.
		w_poduzece=args[0].trim();
		addWindowListener(new WindowAdapter(){
		public void windowClosing(WindowEvent e){
		    try{
			con.close();
		    }catch(Exception e1){}
		}
	    });


		// Runs after the connection step because getFileStats reads through con.
		Vector stats = getFileStats();
		vnames = new Vector();
		vnames.add( Fun.Convert("[ifra "));
		vnames.add( Fun.Convert("Opis liste "));
		vnames.add( Fun.Convert("Cijena"));
		vnames.add( Fun.Convert("Status"));
		vnames.add( Fun.Convert("Vrste prom."));

	    // Headers follow vnames order, and each row Vector from getFileStats holds five values in
	    // the same order.
	    jt = new JTable( stats, vnames );
	    // With auto resize off the preferred widths below are kept and the table scrolls sideways
	    // when wider than the view.
	    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane( jt );
		getContentPane().add( jsp, BorderLayout.CENTER );
		getContentPane().setBounds(75,90,800,800);
		Font pomfont= new java.awt.Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(335);
		jt.getColumnModel().getColumn(2).setPreferredWidth(100);
		jt.getColumnModel().getColumn(3).setPreferredWidth(100);
		jt.getColumnModel().getColumn(4).setPreferredWidth(200);
		// Right alignment applies only to column 0, the codes.
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer ();
		renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);


		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton( Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

       JB_dodavanje.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent A) {
          // Slots 0 to 5 carry the context; slot 6 first holds the program code for Autorizacija
          // and is then replaced by the operator for the subprogram.
          String[] par= { "" , "","","","","",""};
		  par[0]=w_poduzece;
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;

        // sifra programa za autorizaciju, zatim operater
          par[6] = "Mp60p01_1";
          if (  Autorizacija.Autorizacija(par)	==	true )	{
          	try {
		            par[6]=w_operater;
	            // The add subprogram gets this frame as second argument.
	            Mp60p01_1.main(par,f1);
	            poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert(""));
            } catch(Exception ep){
			    ep.printStackTrace();
			}

			}	else  {
				Fun.ErrDialog(null, "Niste autorizirani!");
		  }
         }
				      });

       JB_ispravak.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent A) {
         // Selected row index, or -1 when no row is selected; read before the authorization check.
         int yk=jt.getSelectedRow();
           String[] par= { "" , "","","","","","",""};
		  par[0]=w_poduzece;
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;

        // sifra programa za autorizaciju, zatim operater
          par[6] = "Mp60p01_2";
		  if (  Autorizacija.Autorizacija(par)	==	true )	{
			 try {
				// Without a selection only a hint is shown and no subprogram starts.
				if (yk>-1) {
		            par[6]=w_operater;
		            // par[7] carries the column 0 code of the selected row, e.g. "5" for a row
		            // with sifra 5.
		            par[7] = jt.getValueAt(yk,0).toString();
					Mp60p01_2.main(par,f1);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				}else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
				}
			} catch(Exception ep){
			    ep.printStackTrace();
			}

			} else  {
				   Fun.ErrDialog(null, "Niste autorizirani!");
			   }
         }
				      });

       JB_brisi.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent A) {
         int yk=jt.getSelectedRow();
           // Ten slots, but only indexes 0 to 7 are filled here; the rest stay "".
           String[] par= { "" , "","","","","","","","",""};
		  par[0]=w_poduzece;
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;

        // sifra programa za autorizaciju, zatim operater
          par[6] = "Mp60p01_3";
		 if (  Autorizacija.Autorizacija(par)	==	true )	{
			try {
				if (yk>-1) {
		            par[6]=w_operater;
		            par[7] = jt.getValueAt(yk,0).toString();
					Mp60p01_3.main(par,f1);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				}else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj šifru za brisanje"));
				}
			} catch(Exception ep){
			    ep.printStackTrace();
			}

			}
           else  {
              Fun.ErrDialog(null, "Niste autorizirani!");
           }
         }
				      });


	   JB_stampa.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent A) {
           String[] par= { "" , "","","","","",""};
		  par[0]=w_poduzece;
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;

        // sifra programa za autorizaciju
          par[6] = "Mp60p01_5";
          if (  Autorizacija.Autorizacija(par)	==	true )	{
          	try {
		            // The print subprogram gets par with par[6] still holding its program code,
		            // not the operator.
		            Mp60p01_5	myprg	=	new	Mp60p01_5();
		            myprg.main(par);
	            poruka.setForeground(Color.red);
	            poruka.setText(Fun.Convert(""));
            } catch(Exception ep){
			    ep.printStackTrace();
			}

			}	else  {
				Fun.ErrDialog(null, "Niste autorizirani!");
		  }

        }
        });

		   JB_refres.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent A) {

         String[] par= { "" , "","","","","",""};
		 par[0]=w_poduzece;
         par[1]=w_nivo;
         par[2]=w_skladiste;
         par[3]=w_trgovina;
         par[4]=w_godina;
         par[5]=w_status;
         par[6]=w_operater;

        // setModel builds new columns from the model, so the widths and the right-aligned renderer
        // must be set again afterwards.
        Vector pom = getFileStats();
        _model.setDataVector(pom,vnames);
        jt.setModel(_model);
        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(505);
		jt.getColumnModel().getColumn(2).setPreferredWidth(100);
		jt.getColumnModel().getColumn(3).setPreferredWidth(100);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer ();
		renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
            return;
          }
         });

		   JB_help.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent A) {

				String[] ppp= { "" };
				// Opens the PDF through Fun.run, with the path built from helpDirectory and
				// w_prghelp.
				ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
				try {
					Fun.run(ppp);
				} catch(Exception e) {
	     		  		e.printStackTrace();
	     		}
          	}
      	});

	// The label is created after the listeners, which read poruka only when clicked, by which time
	// it is set.
	poruka=new JLabel(" ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
       	poruka.setForeground(Color.red);
    	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
   	JPanel	p1=new	JPanel();
      p1.add(poruka,BorderLayout.CENTER);

    // JPanel's default flow layout lines the buttons up left to right in the order added.
    JPanel	p=new	JPanel();
		p.add(JB_dodavanje,BorderLayout.CENTER);
		p.add(JB_ispravak,BorderLayout.CENTER);
		p.add(JB_brisi,BorderLayout.CENTER);

		p.add(JB_stampa,BorderLayout.CENTER);
		p.add(JB_refres,BorderLayout.CENTER);
		p.add(JB_help,BorderLayout.CENTER);

		Container contentPane	=	getContentPane();
		  // Adding jsp again moves it from CENTER to NORTH in the same container, so the final
		  // layout is table on top, message in the middle, buttons at the bottom.
		  contentPane.add(jsp,BorderLayout.NORTH);
		  contentPane.add(p1,BorderLayout.CENTER);  // poruke
   	  contentPane.add(p,BorderLayout.SOUTH);

		Fun.center(this);
	}

  /**
   * Runs the select and a matching count on con, then reads at most that many rows into a Vector
   * of five-value row Vectors: code, name, price type label, status and sifprom_in.
   */
  public Vector getFileStats() {

      try {
	  String sql =
		"	select 		"+
		" 	sifra ,  	"+
		" 	naziv ,  	"+
		" 	status , 	"+
		" 	tipcije , 	"+
		" 	sifprom_in  "+
		" 	from 		"+
		" 	t_tip_liste "+
		" 	where 		"+
	    " 	sifra > 0  	"+
	    " 	order by 1,2" ;

		String sql_count =
		  "select count(*) from t_tip_liste  where  sifra > 0 " ;

	  // Two statements on one connection; the main result set stays open while the count query
	  // runs.
	  Statement stmt_read = con.createStatement();
	  ResultSet rs = stmt_read.executeQuery(sql);

	  Statement stmt_count = con.createStatement();
	  ResultSet rs1 = stmt_count.executeQuery(sql_count);

	  rs1.next();
	  wbrojac = rs1.getInt(1);

	  rs1.close();
	  stmt_count.close();

	  Vector results = new Vector();
	  Vector red=null;

 	  int i=0;
          // Stops after wbrojac rows or as soon as the result set runs out, whichever comes first.
          for(i=0;i<wbrojac;i++) {
          if( !rs.next() )  break;
  			red  = new Vector();
  			red.add(rs.getString("sifra"));
    		red.add(rs.getString("naziv"));
  			// tipcije becomes a label, e.g. 2 gives "2-nabcije"; any value other than 0 to 3 gives
  			// an empty string.
  			int aaa = Fun.myGetInt(rs,"tipcije");
  			String naz_tipcje = "";
			if ( aaa == 0 )
		   		naz_tipcje = "0-mpcije";
 			if ( aaa == 1 )
	  			 naz_tipcje = "1-vpcije";
			if ( aaa == 2 )
		  		 naz_tipcje = "2-nabcije";
 			if ( aaa == 3 )
	  			 naz_tipcje = "3-fakcije";
  			// The label fills the third column, under the header made from "Cijena".
  			red.add(naz_tipcje);
  			red.add(rs.getString("status"));
  			red.add(rs.getString("sifprom_in"));

  			results.add(red);
          	}
	  rs.close();
	  stmt_read.close();
	  return results;
      }catch(Exception sqle){
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    // Any failure in the queries returns null instead of a Vector.
	    return null;
      }
  }  // end of function getFileStats
  //----------------------------------------------------------------------------------

  public void pomrefresh() {

			String[] par= { "" , "","","","","",""};
			par[0]=w_poduzece;
         par[1]=w_nivo;
         par[2]=w_skladiste;
         par[3]=w_trgovina;
         par[4]=w_godina;
         par[5]=w_status;
         par[6]=w_operater;

         // Same reload as the Refresh button but with the constructor's widths, including column
         // 4.
         Vector pom = getFileStats();
         _model.setDataVector(pom,vnames);
         jt.setModel(_model);
         jt.getColumnModel().getColumn(0).setPreferredWidth(80);
			jt.getColumnModel().getColumn(1).setPreferredWidth(335);
			jt.getColumnModel().getColumn(2).setPreferredWidth(100);
			jt.getColumnModel().getColumn(3).setPreferredWidth(100);
			jt.getColumnModel().getColumn(4).setPreferredWidth(200);

			DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer ();
			renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
			TableColumn namecol = jt.getColumnModel().getColumn(0);
			namecol.setCellRenderer(renderer_right);

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
            return;
          }

  		   /**
  		    * Builds the frame from the command-line arguments and shows it; any exception is only
  		    * printed.
  		    */
  		   public static void main(String[] args) {
      	   try	{
		    Mp60p01	tf=new	Mp60p01(args);
		    tf.setVisible(true);

      	   } catch (Exception e) {
      	   e.printStackTrace();
   		System.out.println("Error in main");
   	   }
      	}  // end of main

  }
