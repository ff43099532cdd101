package hr.obradex.util;

class MACAddressParser {
    private MACAddressParser() {}

    /**
     * Returns a MAC address string, or null. A "0x..." hex token is accepted only on a line
     * containing "ETHER".
     */
    static String parse(String in) {
        String out = null;
        // hex notation starting with '0x' on a line that mentions ETHER
        int hexStart = in.indexOf("0x");
        if (hexStart != -1 && in.indexOf("ETHER") != -1) {
            // take everything from '0x' up to the next space
            int hexEnd = in.indexOf(' ', hexStart);
            if (hexEnd > hexStart+2) {
                out = in.substring(hexStart, hexEnd);
            }
        }
        if (out == null) {
            int octets = 0;
            int lastIndex, old, end;
            if(in.indexOf('-') > -1) {
                in = in.replace('-', ':');
            }
            //search for MAC address
            old = lastIndex = in.lastIndexOf(':');
            //trailing : in in
            if(lastIndex > in.length() - 2) {
                return null;
            }
            end = Math.min(in.length(), lastIndex + 3);
            ++octets;
            // Walks left from the last ':' over groups of one or two characters until five
            // separators are found.
            while(octets != 5 && lastIndex != -1 && lastIndex > 1) {
                --lastIndex;
                lastIndex = in.lastIndexOf(':', lastIndex);
                //one or two chars between two :
                if(old - lastIndex == 3 || old - lastIndex == 2) {
                    ++octets;
                    old = lastIndex;
                }
            }
            if(octets == 5 && lastIndex > 1) {
                // Takes the two characters before the fifth separator through two characters after
                // the last one, for example "aa:bb:cc:dd:ee:ff". Hyphens were already replaced by
                // ':', so the result uses ':' separators.
                out = in.substring(lastIndex - 2, end).trim();
            }
        }
        return out;
    }
}
