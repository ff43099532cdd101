/*
 * Resolves a fixed host name with InetAddress and prints its IP address from main, while getIP
 * looks up the local host and prints only a label.
 */
package hr.obradex.util;

import java.net.InetAddress;

public class GetClientIP {

	public static void main(String[] args) {
		
	  try{
		 InetAddress inetAdd = InetAddress.getByName("pos-server.example");

		 System.out.println("IP Address is : " + inetAdd.getHostAddress());

	   } catch(Exception e){
		e.printStackTrace();
	  }
 	}

 
   public void getIP() {
        try {

 		InetAddress.getLocalHost();
 		System.out.println("IP:");;

 		} catch (Exception e) {

        	e.printStackTrace();
 		}
  }
}
