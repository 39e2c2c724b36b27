/*
 * Static byte helpers: comparing a span of two arrays, checking an offset and count against a
 * size, and reversing an int's byte order.
 */
package bytes;

import java.nio.charset.Charset;

public final class ByteUtils {
    public static final Charset UTF8 = Charset.forName("UTF-8");
    public static boolean rangeEquals(byte[]source,int sourceOffset,byte[] target,int targetOffset,int length){
        for (int i=0;i<length;++i){
            // There is no bounds check here, so the caller must keep both spans inside their
            // arrays.
            if (source[i+sourceOffset]!=target[i+targetOffset])return false;
        }
        return true;
    }
    public static void checkBounds(long size,long offset,long byteCount){
        // OR-ing offset and byteCount is negative if either is negative, and testing size-offset
        // avoids overflowing offset+byteCount; for example, size=10, offset=4, byteCount=7 throws.
        if ((offset|byteCount)<0L||offset>size||size-offset<byteCount){
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s",size,offset,byteCount));
        }
    }
    public static int reverseBytes(int value){
        return (value&0x000000FF)<<24
                |(value&0xFF000000)>>>24
                |(value&0x00FF0000)>>>8
                |(value&0x0000FF00)<<8;
    }
}
