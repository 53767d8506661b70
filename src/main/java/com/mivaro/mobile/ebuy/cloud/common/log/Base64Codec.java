/*
 * Converts between raw bytes and standard Base64 text using two lookup tables built once in the
 * static block. encode reads the input three bytes at a time and writes four table characters for
 * each group, then pads the one or two leftover bytes with '='. decode keeps only Base64
 * characters and '=', sizes its output from the padding at the end, unpacks every group except the
 * last in a loop, and then unpacks the last group according to its padding. Both methods reject
 * null input with IllegalArgumentException.
 */
package com.mivaro.mobile.ebuy.cloud.common.log;

public class Base64Codec{   

	 // Mapping table from 6-bit nibbles to Base64 characters.
    // 数字0-63对应Base64的64个字符
    private static final byte[] encodeTable =
    {
        // 0 - 25: 'A', 'B', 'C', ... , 'Z'
        65,  66,  67,  68,  69,  70,  71,  72,
        73,  74,  75,  76,  77,  78,  79,  80,
        81,  82,  83,  84,  85,  86,  87,  88,
        89,  90,
        // 26 - 51: 'a', 'b', 'c', ... , 'z'
        97,  98,  99,  100, 101, 102, 103, 104,
        105, 106, 107, 108, 109, 110, 111, 112,
        113, 114, 115, 116, 117, 118, 119, 120,
        121, 122,
        // 52 - 61: '0', '1', '2', ... , '9'
        48,  49,  50,  51,  52,  53,  54,  55,
        56,  57,
        // 62: '+'
        43,
        // 63: '/'
        47
    };

    // Mapping table from Base64 characters to 6-bit nibbles.
    // base64字符对应密码本的下标
    private static final byte[] decodeTable = new byte[128];

    // populating the table with 'illegal' values
    static {
        for (int i = 0; i < decodeTable.length; i++) {
            decodeTable[i] = -1;
            // '-1' input byte value means *illegal* for base64 coding.
        }
        // set up the 'legal' values
        for (int i = 'A'; i <= 'Z'; i++) {
            // Each range maps a character to its position in the alphabet; for example 'C' gives
            // 2, 'c' gives 2 + 26 = 28 and '3' gives 3 + 52 = 55.
            decodeTable[i] = (byte) (i - 'A');
        }
        for (int i = 'a'; i <= 'z'; i++) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '0'; i <= '9'; i++) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
    }

    /*
     * Checking the value: is it Base64 or not?
     */
    private static boolean isBase64(byte octect) {
        // '=' counts as valid so padding survives stripping, but it maps to -1 in decodeTable.
        return (octect == '=' || (octect >= 0 &&
                                  octect < 128 && decodeTable[octect] != -1));
    }

    /**
     * Non-Base64 characters such as whitespace are dropped first. At least 4 characters must
     * remain, and the input is read as whole groups of four with padding only at the end.
     */
    public static byte[] decode(String data) {
        if (data == null) throw new IllegalArgumentException("Data must be not null");
        String cleanData = stripInvalidChars(data);
        // At least one full group is needed, because the size checks and the final-group code
        // below read characters at length-4 through length-1.
        if (cleanData.length() < 4) {
            throw new IllegalArgumentException("Wrong base64 (length: "+cleanData.length()+")");
        }
        byte[] decodedData;

        // Padding trims the last group: "xx==" gives 1 byte and "xxx=" gives 2. For example, 8
        // characters ending in "==" give (8/4-1)*3+1 = 4 bytes.
        if (cleanData.charAt(cleanData.length()-2) == '=') {
            decodedData = new byte[(cleanData.length() / 4 - 1) * 3 + 1];
        } else if (cleanData.charAt(cleanData.length()-1) == '=') {
            decodedData = new byte[(cleanData.length() / 4 - 1) * 3 + 2];
        } else {
            // With no padding every group yields three bytes, so 8 characters give 6 bytes;
            // integer division drops any characters past the last whole group when sizing.
            decodedData = new byte[(cleanData.length() / 4) * 3];
        }

        // counter is the next free output index. The loop bound leaves the final four characters
        // to the padding-aware code after the loop, so with 8 characters the loop runs only for i
        // = 0.
        int counter = 0;
        int i = 0;
        // go through the complete groups of four
        for (; i < cleanData.length() - 4; i += 4) {
            byte value1 = decodeTable[cleanData.charAt(i)];
            byte value2 = decodeTable[cleanData.charAt(i + 1)];
            byte value3 = decodeTable[cleanData.charAt(i + 2)];
            byte value4 = decodeTable[cleanData.charAt(i + 3)];
            // Each group of four 6-bit values packs into three bytes: 6+2, 4+4, 2+6 bits.
            decodedData[counter] = (byte) ((value1 << 2) | (value2 >> 4));
            // The byte cast keeps only the low 8 bits, which removes the bits of value2 (and of
            // value3 on the next line) that are shifted above one byte.
            decodedData[counter + 1] = (byte) ((value2 << 4) | (value3 >> 2));
            decodedData[counter + 2] = (byte) ((value3 << 6) | value4);
            counter += 3;
        }
        // insert the final bytes, taken from the last four characters
        if (cleanData.charAt(cleanData.length()-2) == '=') {
            // With "==" only the first two characters carry data: the 6 bits of the first and the
            // top 2 bits of the second form the single last byte.
            byte value1 = decodeTable[cleanData.charAt(cleanData.length() - 4)];
            byte value2 = decodeTable[cleanData.charAt(cleanData.length() - 3)];
            // decode 1 byte
            decodedData[decodedData.length-1] = (byte) ((value1 << 2) | (value2 >> 4));
        } else if (cleanData.charAt(cleanData.length()-1) == '=') {
            // With one '=' three characters carry 18 bits, enough for two whole bytes; the low 2
            // bits of value3 are padding and are dropped.
            byte value1 = decodeTable[cleanData.charAt(cleanData.length() - 4)];
            byte value2 = decodeTable[cleanData.charAt(cleanData.length() - 3)];
            byte value3 = decodeTable[cleanData.charAt(cleanData.length() - 2)];
            // decode 2 bytes
            decodedData[decodedData.length-2] = (byte) ((value1 << 2) | (value2 >> 4));
            decodedData[decodedData.length-1] = (byte) ((value2 << 4) | (value3 >> 2));
        } else {
            // An unpadded last group fills the final three output slots, which the loop left
            // empty.
            byte value1 = decodeTable[cleanData.charAt(cleanData.length() - 4)];
            byte value2 = decodeTable[cleanData.charAt(cleanData.length() - 3)];
            byte value3 = decodeTable[cleanData.charAt(cleanData.length() - 2)];
            byte value4 = decodeTable[cleanData.charAt(cleanData.length() - 1)];
            // decode 3 bytes
            decodedData[decodedData.length-3] = (byte) ((value1 << 2) | (value2 >> 4));
            decodedData[decodedData.length-2] = (byte) ((value2 << 4) | (value3 >> 2));
            decodedData[decodedData.length-1] = (byte) ((value3 << 6) | value4);
        }

        return decodedData;
    }

    // Encodes the data by breaking it in three bytes blocks which are stored
    // in four "encodedData" bytes
    public static byte[] encode(byte[] data) {
        if (data == null) throw new IllegalArgumentException("Data must be not null");
        byte[] encodedData;

        // The output is four characters per three input bytes, rounded up to a whole group: 3
        // bytes give 4 characters, 4 or 5 bytes give 8, and an empty array gives an empty result.
        if (data.length % 3 == 0) {
            encodedData = new byte[(data.length * 4) / 3];
        } else {
            encodedData = new byte[((data.length / 3) + 1) * 4];
        }

        // take each three bytes blocks by using
        // 4 lower bits for first value, two upper bits for second value,
        // 4 lower bits for second value, two upper bits for third value tied
        // four upper bits for the first value.
        // this gives the first four characters
        // then use 6 lower bits for the third value
        // this gives the fourth character.
        // Depending on the number of bytes the last block will cover
        // with one byte, this will give 2 character with padding,
        // or 2 bytes, this will give 3 characters with padding

        int i = 0;
        int counter = 0;
        // The loop stops before the one or two trailing bytes; for 5 input bytes the bound is 3,
        // so it runs only for i = 0.
        for (; i < data.length - data.length % 3; i += 3) {
            // Masking with 0xff turns signed bytes into 0-255 so shifts do not carry in sign bits.
            int byte1 = ((int) data[i]) & 0xff;
            int byte2 = ((int) data[i + 1]) & 0xff;
            int byte3 = ((int) data[i + 2]) & 0xff;
            // & 0x3f removes the bits shifted above the six in use, so every table index stays
            // within 0-63.
            encodedData[counter] = encodeTable[(byte1 >>> 2) & 0x3f];
            encodedData[counter + 1] = encodeTable[((byte1 << 4) |
                                (byte2 >>> 4)) & 0x3f];
            encodedData[counter + 2] = encodeTable[((byte2 << 2) |
                                (byte3 >>> 6)) & 0x3f];
            encodedData[counter + 3] = encodeTable[byte3 & 0x3f];
            counter += 4;
        }

        // Handles the 1 or 2 bytes left over after whole groups of three, padding them to four
        // characters.
        switch (data.length % 3) {
        case 1:
            // One leftover byte gives two characters: its top 6 bits, then its low 2 bits moved up
            // with four zero bits below them, followed by "==".
            int value = ((int) data[data.length - 1]) & 0xff;
            encodedData[encodedData.length - 4] = encodeTable[(value >>> 2) & 0x3f];
            encodedData[encodedData.length - 3] = encodeTable[(value << 4) & 0x3f];
            encodedData[encodedData.length - 2] = '=';
            encodedData[encodedData.length - 1] = '=';
            break;
        case 2:
            // Two leftover bytes supply 16 bits, which fill three characters with the last one
            // zero-filled in its low 2 bits, followed by a single '='.
            value = ((int) data[data.length - 2]) & 0xff;
            int value2 = ((int) data[data.length - 1]) & 0xff;
            encodedData[encodedData.length - 4] = encodeTable[(value >>> 2) & 0x3f];
            encodedData[encodedData.length - 3] = encodeTable[((value << 4) |
                                          (value2 >>> 4)) & 0x3f];
            encodedData[encodedData.length - 2] = encodeTable[(value2 << 2)
                                                             & 0x3f];
            encodedData[encodedData.length - 1] = '=';
        }

        return encodedData;
    }

    /*
     * Strip all the invalid characters out
     */
    private static String stripInvalidChars(String base64str) {
        // Characters are kept in their original order, and '=' is kept at any position, not only
        // at the end.
        StringBuffer strippedStr = new StringBuffer();
        int len = base64str.length();

        for (int i = 0; i < len; i++) {
            // The cast to byte keeps only the low 8 bits of each char, so a char above 0xFF can
            // wrap to an ASCII value and be kept.
            if (isBase64((byte) base64str.charAt(i))) {
                strippedStr.append(base64str.charAt(i));
            }
        }

        return strippedStr.toString();
    }

}
