/*
 * Writes a Music sequence as a size followed by each element, and reads one back into a new array.
 * A null array goes out as an empty sequence, and a null element goes out as a default Music.
 */
package server;

/**
 * Marshals the sequence ::server::playlist, a Music[] in Java.
 */
public final class playlistHelper
{
    public static void write(com.zeroc.Ice.OutputStream ostr, Music[] v)
    {
        if(v == null)
        {
            ostr.writeSize(0);
        }
        else
        {
            ostr.writeSize(v.length);
            for(int i0 = 0; i0 < v.length; i0++)
            {
                Music.ice_write(ostr, v[i0]);
            }
        }
    }

    public static Music[] read(com.zeroc.Ice.InputStream istr)
    {
        // A Music takes at least 8 bytes: an int and four empty strings.
        final int len0 = istr.readAndCheckSeqSize(8);
        Music[] v = new Music[len0];
        for(int i0 = 0; i0 < len0; i0++)
        {
            v[i0] = Music.ice_read(istr);
        }
        return v;
    }
}
