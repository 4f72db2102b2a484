/*
 * Fixed-size bit set on a byte array, addressed most significant bit first: bit 0 is the top bit
 * of byte 0 and bit 9 is the second bit of byte 1. Both reads and writes find the byte with index
 * >>> 3 and the bit with index & 7.
 */
package com.elvito.tool;

import org.apache.commons.lang3.StringUtils;

/**
 * 位图, 由字节组成, 1个字节8位
 * 以字节为单位, 因而长度只能为8的倍数
 */
public class Bitmap {

    private byte[] bitmap;

    private int length;

    /**
     * Example: number 10 gives byte 1 and position 2, so the byte is shifted right 5 and tested
     * against 1. Indices are not checked against length; only one past the last byte, or negative,
     * throws ArrayIndexOutOfBoundsException.
     */
    public boolean get(int number){
        int site = number >>> 3; // 得到字节的索引
        byte temp = bitmap[site]; // 取出字节
        int i = number & 7; // 得到位图在字节上的索引
        byte comp = 1;
        if(((temp >>> (7 - i)) & comp) == 0){
            return false;
        }
        return true;
    }

    private void set(int bitIndex, boolean bool) {
        int byteIndex = bitIndex >>> 3; // 得到字节的索引
        byte byteTemp = bitmap[byteIndex]; // 取出字节
        int bitIndexOnByte = bitIndex & 7; // 得到指定比特位在字节上的索引
        byte comp = (byte) (1 << (7 - bitIndexOnByte));
        if (bool) {
            // 按位或
            byte mask = comp;
            bitmap[byteIndex] = (byte) (mask | byteTemp);
        } else {
            // 按位与
            byte mask = (byte)(comp ^ (~0));
            bitmap[byteIndex] = (byte) (mask & byteTemp);
        }
    }

    public void setTrue(int bitIndex) {
        set(bitIndex, true);
    }
    public void setFalse(int bitIndex) {
        set(bitIndex, false);
    }

    public Bitmap(int length){
        this.length = length;
        // Rounds up: a length of 20 allocates 3 bytes, so bits 0 to 19 are usable.
        this.bitmap = new byte[(length + 7) >>> 3];
    }

    public int getLength() {
        return length;
    }

    /**
     * Prints a sample byte with the mask for position 3, its complement, and the results of
     * setting and clearing that bit.
     */
    public static void main(String [] args){
        byte byteTemp = 0b01101111;

        System.out.println(toBinaryString(byteTemp));
        int bitIndexOnByte = 3;
        byte comp = (byte) (1 << (7 - bitIndexOnByte));
        System.out.println(toBinaryString(comp));
        System.out.println(toBinaryString((byte)~comp));
        System.out.println(toBinaryString((byte)(comp | byteTemp)));
        System.out.println(toBinaryString((byte)((byte)~comp & byteTemp)));
        System.out.println(toBinaryString((byte)(byteTemp & (byte)~comp)));
    }

    /**
     * 以8位二进制形式输出一个字节, 每4位以空格分隔
     */
    private static String toBinaryString(Byte num){
        // Adding 0x100 forces nine binary digits and substring(1) drops the leading 1, leaving
        // exactly eight digits, e.g. 5 gives "00000101"; the output then reads "0000 0101, ".
        String s = Integer.toBinaryString((num & 0xFF) + 0x100).substring(1);
        s = StringUtils.leftPad(s, 8, "0");
        StringBuilder sb = new StringBuilder();
        char[] chars = s.toCharArray();
        for(int i=0; i< chars.length; i++){
            sb.append(chars[i]);
            if((i+1)%8 == 0){
                sb.append(", ");
            }else if((i+1)%4 == 0) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

}
