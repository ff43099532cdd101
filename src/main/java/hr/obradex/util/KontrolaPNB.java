/*
 * Checks a reference string made of "HR", a two-digit model number and a body, and returns one of
 * the P_ codes, which also index errmsg. kontrolaPNB reads the model and passes the body to the
 * matching kontrolaNN method. Each of those methods first matches the body against a static
 * pattern of hyphen-separated digit groups. For selected groups it then verifies the last digit as
 * a check digit with kontrolaMOD11INI or kontrolaISO7064BA. kontrolaPNBT turns the code into its
 * message, and main checks lines typed on standard input.
 */
package hr.obradex.util;

import hr.obradex.util.regexp.Matcher;
import hr.obradex.util.regexp.Pattern;

import java.util.Scanner;

public final class KontrolaPNB {
    public static final int P_OK    = 0;
    public static final int P_NOHR  = 1;
    public static final int P_NFMT  = 2;
    public static final int P_NCTR  = 3;
    public static final int P_NEKB  = 4;
    /**
     * Indexed by the P_ codes, so the entries must stay in the same order as the constants; P_OK
     * maps to an empty message.
     */
    public static final String errmsg[] = {"","Model poziva na broj mora biti 'HR' i brojčana vrijednost",
                                           "Poziv na broj ne zadovoljava formalne kontrole",
                                           "Kontrola nije implementirana za model",
                                           "Neispravan kontrolni broj (brojevi)"};

    /**
     * Each pattern describes one to three hyphen-separated digit groups: {m,n} bounds a group's
     * length and {0,1} makes a trailing group optional. Here every group takes 1 to 12 digits, so
     * "1", "1-2" and "1-2-3" all match; the patterns below vary these lengths and which groups are
     * required.
     */
    private static Pattern p111  = Pattern.compile("([0-9]{1,12}){1,1}(-[0-9]{1,12}(-[0-9]{1,12}){0,1}){0,1}");
    private static Pattern p112  = Pattern.compile("([0-9]{1,12}){1,1}(-[0-9]{1,12}(-[0-9]{2,12}){0,1}){0,1}");
    private static Pattern p122  = Pattern.compile("([0-9]{1,12}){1,1}(-[0-9]{2,12}(-[0-9]{2,12}){0,1}){0,1}");
    private static Pattern p211  = Pattern.compile("([0-9]{2,12}){1,1}(-[0-9]{1,12}(-[0-9]{1,12}){0,1}){0,1}");
    private static Pattern p548  = Pattern.compile("([0-9]{5}){1,1}-([0-9]{4}){1,1}-([0-9]{8}){1,1}");
    private static Pattern pBA8  = Pattern.compile("([0-9]{11}){1,1}(-[0-9]{1,10}(-[0-9]{1,8}){0,1}){0,1}");
    private static Pattern p4B5  = Pattern.compile("([0-9]{4}){1,1}-([0-9]{11}){1,1}(-[0-9]{1,5}){0,1}");
    private static Pattern p5B4  = Pattern.compile("([0-9]{5}){1,1}-([0-9]{11}){1,1}(-[0-9]{1,4}){0,1}");
    /**
     * Exactly three groups: 4 digits, then 2 to 5 digits not starting with 0, then 1 to 12 digits.
     */
    private static Pattern p45C  = Pattern.compile("([0-9]{4}){1,1}-([1-9]){1,1}([0-9]{1,4}){1,1}-([0-9]{1,12}){1,1}");


    public static int kontrolaPNB(String pnb) {
      // Vraca broj greske
      int    rez = 0;
      int    model = 0;
      String broj = "";

      try {
        // The prefix test is case-sensitive, so "hr01" gives P_NOHR; null input, or input shorter
        // than four characters such as "HR1", throws and ends in the catch as P_NFMT.
        if (!pnb.startsWith("HR")) return(P_NOHR);

        if (!Character.isDigit(pnb.charAt(2)))  return(P_NOHR);
        if (!Character.isDigit(pnb.charAt(3)))  return(P_NOHR);

        // Both characters are digits, so the model is 0 to 99; for example "HR0112-4" gives model
        // 1 and body "12-4".
        model = Fun.Str2Int(pnb.substring(2,4));
        broj = pnb.substring(4);

        // The limit counts hyphens too, because the body still contains them.
        if (broj.length()>22) return(P_NFMT);  // Broj predugacak bez HR

        rez = P_NCTR;

        switch (model) {
          case  0 : rez = kontrola00(broj);
                    break;
          case  1 : rez = kontrola01(broj);
                    break;
          case  2 : rez = kontrola02(broj);
                    break;
          case  5 : rez = kontrola05(broj);
                    break;
          case 16 : rez = kontrola16(broj);
                    break;
          case 17 : rez = kontrola17(broj);
                    break;
          case 55 : rez = kontrola55(broj);
                    break;
          case 63 : rez = kontrola63(broj);
                    break;
          case 67 : rez = kontrola67(broj);
                    break;
          case 68 : rez = kontrola68(broj);
                    break;
          case 69 : rez = kontrola69(broj);
                    break;
          case 99 : rez = kontrola99(broj);
                    break;
          default : rez = P_NCTR;
        }
      } catch (Exception e) {
        // Exceptions from null input, too-short input or index errors in the checkers all become a
        // format error here.
        rez = P_NFMT;
      }

      return(rez);
    }

    public static String kontrolaPNBT(String pnb) {
      return(errmsg[kontrolaPNB(pnb)]);
    }



    public static int kontrola00(String pb) {
      Matcher m = p111.matcher(pb);
      if (!m.matches()) return(P_NFMT);
      return(P_OK);
    }

    public static int kontrola01(String pb) {
      Matcher m = p112.matcher(pb);
      if (!m.matches()) return(P_NFMT);
      // Hyphens are removed, so the check digit is the last digit of the whole body and every
      // earlier digit is weighted; "12-4" becomes "124", which passes.
      if (!kontrolaMOD11INI(pb.replaceAll("-",""))) return(P_NEKB);
      return(P_OK);
    }

    public static int kontrola02(String pb) {
      Matcher m = p122.matcher(pb);
      if (!m.matches()) return(P_NFMT);
      // With one group i1 is -1 and only the format counts. With two groups i1 equals i2 and only
      // the last group is verified. With three groups the middle group is verified as well, but
      // only after the last group has passed; the first group is never verified.
      int i1 = pb.indexOf("-");
      int i2 = pb.lastIndexOf("-");
      if (i1 > 0)
        if (!kontrolaMOD11INI(pb.substring(i2+1)))
          return(P_NEKB);
        else
          if (i1 != i2)
            if (!kontrolaMOD11INI(pb.substring(i1+1,i2)))
              return(P_NEKB);
      return(P_OK);
    }

    public static int kontrola05(String pb) {
      Matcher m = p211.matcher(pb);
      if (!m.matches()) return(P_NFMT);
      int i1 = pb.indexOf("-");
      int i2 = pb.lastIndexOf("-");
      // The first group always carries a MOD11INI check digit. The middle group is verified with
      // ISO7064BA only when there are three groups, the first has exactly 5 digits and the middle
      // exactly 11, as in "12345-12345678901-1".
      if (i1 > 0) {
        if (!kontrolaMOD11INI(pb.substring(0,i1))) return(P_NEKB);
        if (i1 == i2)
          ;
        else
          if (i1 != 5 || i2-i1-1 != 11)  // provjerava samo specificni broj
            ;
          else
            if (!kontrolaISO7064BA(pb.substring(i1+1,i2)))
              return(P_NEKB);
      }
      else
        if (!kontrolaMOD11INI(pb)) return(P_NEKB);
      return(P_OK);
    }

    public static int kontrola16(String pb) {
      Matcher m = p548.matcher(pb);
      if (!m.matches()) return(P_NFMT);
      int i1 = pb.indexOf("-");
      int i2 = pb.lastIndexOf("-");
      // p548 guarantees both hyphens: the 5-digit and 4-digit groups each end in a MOD11INI check
      // digit, and the 8-digit group is not checked.
      if (!kontrolaMOD11INI(pb.substring(0,i1))) return(P_NEKB);
      if (!kontrolaMOD11INI(pb.substring(i1+1,i2))) return(P_NEKB);
      return(P_OK);
    }

    public static int kontrola17(String pb) {
      Matcher m = p211.matcher(pb);
      if (!m.matches()) return(P_NFMT);
      int i1 = pb.indexOf("-");
      if (i1 > 0) {
        if (!kontrolaISO7064BA(pb.substring(0,i1)))
          return(P_NEKB);
      }
      else
        if (!kontrolaISO7064BA(pb)) return(P_NEKB);
      return(P_OK);
    }

    public static int kontrola55(String pb) {
      Matcher m = p211.matcher(pb);
      if (!m.matches()) return(P_NFMT);
      int i1 = pb.indexOf("-");
      if (i1 > 0) {
        if (!kontrolaMOD11INI(pb.substring(0,i1))) return(P_NEKB);
      }
      else
        if (!kontrolaMOD11INI(pb)) return(P_NEKB);
      return(P_OK);
    }

    public static int kontrola63(String pb) {
      Matcher m = p45C.matcher(pb);
      if (!m.matches()) return(P_NFMT);
      int i1 = pb.indexOf("-");
      int i2 = pb.lastIndexOf("-");
      // p45C guarantees three groups, so i1 < i2 and every group is verified.
      if (!kontrolaMOD11INI(pb.substring(0,i1))) return(P_NEKB);
      if (!kontrolaISO7064BA(pb.substring(i1+1,i2))) return(P_NEKB);
      if (!kontrolaMOD11INI(pb.substring(i2+1))) return(P_NEKB);
      return(P_OK);
    }

    public static int kontrola67(String pb) {
      Matcher m = pBA8.matcher(pb);
      if (!m.matches()) return(P_NFMT);
      int i1 = pb.indexOf("-");
      if (i1 > 0) {
        if (!kontrolaISO7064BA(pb.substring(0,i1)))
          return(P_NEKB);
      }
      else
        if (!kontrolaISO7064BA(pb)) return(P_NEKB);
      return(P_OK);
    }

    public static int kontrola68(String pb) {
      Matcher m = p4B5.matcher(pb);
      if (!m.matches()) return(P_NFMT);
      int i1 = pb.indexOf("-");
      int i2 = pb.lastIndexOf("-");
      if (!kontrolaMOD11INI(pb.substring(0,i1))) return(P_NEKB);
      // With only two groups lastIndexOf finds the same hyphen, so everything after it is checked;
      // with three, only the 11-digit middle group is checked.
      if (i1 == i2 || i2 <= i1) {
        if (!kontrolaISO7064BA(pb.substring(i1+1))) return(P_NEKB);
      }
      else
        if (!kontrolaISO7064BA(pb.substring(i1+1,i2))) return(P_NEKB);
      return(P_OK);
    }

    public static int kontrola69(String pb) {
      Matcher m = p5B4.matcher(pb);
      if (!m.matches()) return(P_NFMT);
      int i1 = pb.indexOf("-");
      int i2 = pb.lastIndexOf("-");
      if (!kontrolaMOD11INI(pb.substring(0,i1))) return(P_NEKB);
      if (i1 == i2 || i2 <= i1) {
        if (!kontrolaISO7064BA(pb.substring(i1+1))) return(P_NEKB);
      }
      else
        if (!kontrolaISO7064BA(pb.substring(i1+1,i2))) return(P_NEKB);
      return(P_OK);
    }

    public static int kontrola99(String pb) {
      // The body must be empty or blank, so "HR99" passes and "HR991" does not.
      if (pb.trim().length() != 0) return(P_NFMT);
      return(P_OK);
    }

    /**
     * The first digit seeds the sum as twice its value, with 0 counting as 10. For each middle
     * digit the sum is reduced mod 11, the digit is added, the result is taken mod 10 with 0 read
     * as 10, and then it is doubled. Example "123": the seed is 2, then (2+2)%10=4 and 4*2=8;
     * 8%11=8, so the expected digit is 11-8=3 and "123" passes.
     */
    public static boolean kontrolaISO7064BA(String pb) {
      int ponder = 2;
      int suma = 0;
      int kbu = Fun.Str2Int(pb.substring(pb.length()-1));

      int znak = Character.digit(pb.charAt(0), 10);
      if (znak == 0) znak = 10;
      suma = ponder*znak;


      for (int i=1; i < pb.length()-1; i++) {
        int ostatak = suma % 11;
        znak =  Character.digit(pb.charAt(i), 10);
        suma =  ostatak+znak;
        ostatak =  suma % 10;
        if (ostatak == 0) ostatak = 10;
        suma = ostatak*ponder;
       }


      int ostatak = suma % 11;
      int kbr;
      // Here 11-ostatak would be 11 or 10, which are not single digits, so remainders 0 and 1 map
      // to 1 and 0.
      if (ostatak == 0) kbr = 1;
      else
      if (ostatak == 1) kbr = 0;
      else
      kbr = 11-ostatak;

      if (kbr==kbu) return(true);
      return(false);
    }

    /**
     * The digits before the last one are weighted 2, 3, 4 and so on, from right to left, and then
     * summed. A remainder r of the sum mod 11 gives 11-r, or 0 when r is 0 or 1. Example "124":
     * 2*2 + 1*3 = 7, and 11-7 = 4 matches the last digit.
     */
    public static boolean kontrolaMOD11INI(String pb) {
      int   ponder = 2;
      int   suma = 0;
      int   kbu = Fun.Str2Int(pb.substring(pb.length()-1));

      for (int i=pb.length()-2; i >= 0; i--) {
        suma = suma+ponder*Character.digit(pb.charAt(i), 10);
        ponder++;
      }

      int ostatak = suma % 11;
      int kbr;
      if (ostatak == 0 || ostatak == 1)
        kbr = 0;
      else
        kbr = 11-ostatak;

      if (kbr == kbu) return(true);
      return(false);
    }


    public static void main(String[] args) {
      try {
        IniXml.IniXml();
      	Scanner scan = new Scanner (System.in);

        String str="";

        // The line "quit" is itself checked and printed before the loop ends.
        do {
          System.out.println("Ukucaj poziv na broj : ");
          str = scan.nextLine();
          System.out.println(str+"  kontrola = "+kontrolaPNBT(str));
          } while (str.compareTo("quit")!=0);

      } catch (Exception e) {
        e.printStackTrace();
      }
	}
}
