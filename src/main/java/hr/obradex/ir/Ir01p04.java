/*
 * Swing tool that, after a yes/no prompt, uploads confirmation files over SFTP and archives local
 * request and confirmation files. The constructor reads settings, takes seven arguments and opens
 * the database connection used by posalji_potvrde. main shows the frame, asks the user and runs
 * posalji_potvrde on agreement. Its finally block then dispatches a closing event so the listener
 * closes the connection and disposes the frame in every outcome.
 */
package hr.obradex.ir;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunFile;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class Ir01p04 extends MyJFrame implements ActionListener {

  String w_prghelp = "Ir01p04";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";

  /**
   * Opened in the constructor with auto-commit off, read through Fun.GetCheck and closed by the
   * window-closing listener.
   */
  Connection con;
  JFrame frame;

  /**
   * Filled from args 0 to 6; posalji_potvrde reads only p_poduzece to select the company's
   * directory settings.
   */
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = ""; 
  // Glob var.
  int w_broobr;
  Date w_datumod;
  Date w_datumdo;

  /**
   * Set by main and dispatched in its finally block to run the closing listener.
   */
  WindowEvent windowClosingEvent;

  public Ir01p04( String[] args ) {
    super.setTitle( "Slanje potvrda na server iRačun-a" );
    frame = this;
    // Fewer than seven arguments throws ArrayIndexOutOfBoundsException out of the constructor.
    p_poduzece = args[ 0 ];
    p_nivo = args[ 1 ];
    p_skladiste = args[ 2 ];
    p_trgovina = args[ 3 ];
    p_godina = args[ 4 ];
    p_status = args[ 5 ];
    p_operater = args[ 6 ];
    JFrame.setDefaultLookAndFeelDecorated( true );
    try {
      IniXml.IniXml();
    }
    catch ( Exception ep ) {
      ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get( "helpDirectory", "N/A" );
    databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A" );
    pdfDirectory = IniXml.opcije.get( "pdfDirectory", "N/A" );
    acrobatpath = IniXml.opcije.get( "acrobatpath", "N/A" );
    dbDriver = IniXml.opcije.get( "dbDriver", "N/A" );
    dbUrl = IniXml.opcije.get( "dbUrl", "N/A" );
    dbUser = IniXml.opcije.get( "dbUser", "N/A" );
    dbPassword = IniXml.opcije.get( "dbPassword", "N/A" );

    String databaseDriverName = "";
    try {
      databaseDriverName = dbDriver;
      Class.forName( databaseDriverName ).newInstance();
      // A connection failure is only printed and leaves con null.
      con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
      con.setAutoCommit( false );
    }
    catch ( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() ); 
    }

    // Runs for a user close and for the synthetic event from main: the connection is closed first,
    // then the frame is disposed.
    addWindowListener( new WindowAdapter() {
      @Override
      public void windowClosing( WindowEvent e ) {
        try {
          con.close();
        }
        catch ( Exception sqle ) {
          sqle.printStackTrace();
          System.out.println( sqle.getMessage() ); 
        }
        frame.dispose();
      }
    } );

    this.setSize( 600, 250 );
    Fun.center( this );

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout( contentPane, BoxLayout.X_AXIS );
    contentPane.setLayout( box );
    setContentPane( contentPane );
  }

  public void actionPerformed( ActionEvent e ) {
  }

  /**
   * Checks the three directories, uploads every confirmation .xml and .md5, then processes the
   * local confirmation files. A file whose name contains "del" lists requests to remove from the
   * server and archive locally. Finally each confirmation file is archived and deleted. Any
   * failure becomes a BMException.
   */
  public void posalji_potvrde() throws BMException {
    Session session = null;
    Channel channel = null;
    try {
      // direktoriji za zahtjeve,potvrde i arhivu
      String zahtjevi_dir="";
      String potvrde_dir="";
      String arhiva_dir="";

      zahtjevi_dir=Fun.GetCheck( con,p_poduzece,"IRACUN","IRACUN_ZAHTJEVI" ).trim();
      zahtjevi_dir=zahtjevi_dir.trim();
      potvrde_dir=Fun.GetCheck( con,p_poduzece,"IRACUN","IRACUN_POTVRDE" ).trim();
      potvrde_dir=potvrde_dir.trim();
      arhiva_dir=Fun.GetCheck( con,p_poduzece,"IRACUN","IRACUN_ARHIVA" ).trim();
      arhiva_dir=arhiva_dir.trim();
      
      // A directory setting of "." skips the existence check; any other value must name an
      // existing directory, or the method stops before any network activity.
      if ( zahtjevi_dir.compareTo( "." )!=0 ) {
        File fromFile = new File( zahtjevi_dir );
        if ( !fromFile.exists() || !fromFile.isDirectory() ) {
          throw new Exception( " Greška - Ne postoji direktorij sa zahtjevima za iračune! - "+zahtjevi_dir );
        }
      }
      
      if ( potvrde_dir.compareTo( "." )!=0 ) {
        File fromFile = new File( potvrde_dir );
        if ( !fromFile.exists() || !fromFile.isDirectory() ) {
          throw new Exception( " Greška - Ne postoji direktorij sa potvrdama zahtjeva za iračune! - "+potvrde_dir );
        }
      }
      
      if ( arhiva_dir.compareTo( "." )!=0 ) {
        File fromFile = new File( arhiva_dir );
        if ( !fromFile.exists() || !fromFile.isDirectory() ) {
          throw new Exception( " Greška - Ne postoji direktorij sa arhivama za iračune! - "+arhiva_dir );
        }
      }
      
      JSch jsch = new JSch();
      // The server's host key must already be listed in the user's known_hosts; with
      // StrictHostKeyChecking "yes", an unknown or changed key makes connect() fail.
      jsch.setKnownHosts( System.getProperty( "user.home" ) + File.separator + ".ssh" + File.separator + "known_hosts" );
		session = jsch.getSession( "sftp_korisnik","203.0.113.10",300 );
	    session.setConfig( "StrictHostKeyChecking", "yes" );
	    session.setPassword( "SFTP_PASSWORD" );
	    session.connect();
	
	    channel = session.openChannel( "sftp" );
	    channel.connect();
	    ChannelSftp sftpChannel = (ChannelSftp) channel;
	    // The wildcard uploads every matching file; OVERWRITE replaces remote files of the same
	    // name.
	    sftpChannel.put(potvrde_dir+"/*.xml","/registracije/potvrde/",ChannelSftp.OVERWRITE);
	    sftpChannel.put(potvrde_dir+"/*.md5","/registracije/potvrde/",ChannelSftp.OVERWRITE);

	 
	    
        // rm del  ako ga ima
        String filesep = System.getProperty( "file.separator", "\\" );
        
    	File dir = new File(potvrde_dir );
        // listFiles returns null when the path is not a directory or cannot be read, in which case
        // nothing is processed.
        File[] children = dir.listFiles();// vraca sve datoteke
        if (children != null) {
        	for (int ii = 0;ii<children.length ;ii++){
	            File filename = children[ii];
	            // Keeps the text after the last backslash; a path without one keeps the whole path
	            // string.
	            String ime= filename.toString().substring(filename.toString().lastIndexOf("\\")+1).trim();
	            String bfile="";
	            if ( ime.indexOf( "del" )>=0 ) {
	              BufferedReader in = new BufferedReader( new FileReader( filename ) );
	              String slog;
	              while ( ( slog = in.readLine() ) != null ) {
	                // Takes the 17 characters before ".xml" plus the rest of the line: if ".xml"
	                // starts at index 40, bfile begins at index 23. A line without ".xml" gives a
	                // negative index and throws, aborting the method.
	                bfile=slog.substring( slog.indexOf( ".xml" )-17 );
	                
	            	try{
			          	  // A remote "No such file" error is ignored, so requests already gone do
			          	  // not stop the run; any other error aborts.
			          	  sftpChannel.rm("/registracije/zahtjevi/"+bfile);
			          	}catch(Exception e) { 	
			                if ( !( e.getMessage().compareTo( "No such file" )==0 )) {
			               	  e.printStackTrace();
			               	  throw new Exception(e);
			                }
			
			        }

			          try{
			          	  sftpChannel.rm("/registracije/zahtjevi/"+bfile+".md5");
			          	}catch(Exception e) { 	
			                if ( !( e.getMessage().compareTo( "No such file" )==0 )) {
			               	  e.printStackTrace();
			               	  throw new Exception(e);
			                }
			
			        }

	  				// Each local request and its .md5 are copied into archive/zahtjevi before
	  				// being deleted.
	  				FunFile.copy( zahtjevi_dir+filesep+bfile
	                     ,arhiva_dir+filesep+"zahtjevi"+filesep+bfile );

	                     
	                FunFile.delete(zahtjevi_dir+filesep+bfile);
	
	                FunFile.copy( zahtjevi_dir+filesep+bfile+".md5"
			                ,arhiva_dir+filesep+"zahtjevi"+filesep+bfile+".md5" );
			        FunFile.delete(zahtjevi_dir+filesep+bfile+".md5");
	
	              }
	              in.close();  
		          
	
	            }
	      		// Every confirmation file, listed or not, is copied to archive/potvrde and
	      		// removed, so a later run uploads only confirmations that arrive afterwards.
	      		FunFile.copy( potvrde_dir+filesep+ime
	                 ,arhiva_dir+filesep+"potvrde"+filesep+ime );
	      		
		        filename.delete();

	      
        	}
      	}   
        sftpChannel.exit();
    	session.disconnect();
    }
    catch ( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() ); 
      throw new BMException( sqle.getMessage() );
    }
    
  }

  /**
   * Shows the frame and a yes/no question; on yes runs the upload and reports success, otherwise
   * does nothing. Errors are shown in an error dialog.
   */
  public static void main( String[] args ) {
    Ir01p04 tf = null;
    try {
      tf = new Ir01p04( args );
      tf.windowClosingEvent = new WindowEvent( tf, WindowEvent.WINDOW_CLOSING );
      tf.setVisible( true );
      
      String upit=Fun.Convert( "@elite li poslati potvrde zahtjeva na server iRačun-a ?" );
      if ( Fun.DaNeDialog( tf.frame, upit ) ) {
        tf.posalji_potvrde();
        Fun.MsgDialog( tf.frame, Fun.Convert( "Potvrde uspje{no poslane." ) );
      }
        
    }
    catch ( BMException ep ) { 
      Fun.ErrDialog( tf.frame, ep.getMessage() );
    }
    catch ( Exception e ) { 
      e.printStackTrace();
      Fun.ErrDialog( tf.frame, e.getMessage() );
    }
    finally {
      // Closes the connection and disposes the frame after success, refusal or error alike.
      tf.frame.dispatchEvent( tf.windowClosingEvent );
    }
  }
}
// eof
