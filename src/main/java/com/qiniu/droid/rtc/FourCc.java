package com.qiniu.droid.rtc;

public class FourCc {
    public static final int I420 = fourCc('I', '4', '2', '0'); // 3-plane YUV 8-bit per pixel.
    public static final int NV21 =  // 2-plane YUV 8-bit per pixel (1 Y and 1 interleaved U/V).
            fourCc('N', 'V', '2', '1');
    public static final int NV12 =  // 2-plane YUV 8-bit per pixel (1 Y and 1 interleaved U/V).
            fourCc('N', 'V', '1', '2');
    public static final int ABGR = fourCc('A', 'B', 'G', 'R');

    /**
     * Packs the chars with a in the lowest byte and d in the highest, so 'I','4','2','0' reads
     * left to right in memory.
     */
    public static int fourCc(char a, char b, char c, char d) {
        return a
                | ((b) << 8)
                | ((c) << 16)
                | ((d) << 24);
    }
}
