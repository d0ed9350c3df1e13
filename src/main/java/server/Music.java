/*
 * Holds one track's id, title, artist, album and path, and reads and writes them on an Ice stream
 * in a fixed order: an int, then four strings. The static ice_write and ice_read wrap the member
 * methods so that sequence code can marshal one element at a time, and ice_read always builds a
 * new object.
 */
package server;

/**
 * The struct ::server::Music: one track of the playlist.
 */
public class Music
{
    public int id;
    public String title;
    public String artist;
    public String album;
    public String path;

    /**
     * Strings start empty rather than null so that a default Music can be written as it is; id
     * stays 0.
     */
    public Music()
    {
        this.title = "";
        this.artist = "";
        this.album = "";
        this.path = "";
    }

    public Music(int id, String title, String artist, String album, String path)
    {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.path = path;
    }

    public void ice_writeMembers(com.zeroc.Ice.OutputStream ostr)
    {
        ostr.writeInt(this.id);
        ostr.writeString(this.title);
        ostr.writeString(this.artist);
        ostr.writeString(this.album);
        ostr.writeString(this.path);
    }

    /**
     * Must read in the same order ice_writeMembers writes, or every field after the first mismatch
     * is misread.
     */
    public void ice_readMembers(com.zeroc.Ice.InputStream istr)
    {
        this.id = istr.readInt();
        this.title = istr.readString();
        this.artist = istr.readString();
        this.album = istr.readString();
        this.path = istr.readString();
    }

    /**
     * A null Music is written as a default one, since a struct on the wire cannot be null.
     */
    static public void ice_write(com.zeroc.Ice.OutputStream ostr, Music v)
    {
        if(v == null)
        {
            _nullMarshalValue.ice_writeMembers(ostr);
        }
        else
        {
            v.ice_writeMembers(ostr);
        }
    }

    static public Music ice_read(com.zeroc.Ice.InputStream istr)
    {
        Music v = new Music();
        v.ice_readMembers(istr);
        return v;
    }

    /**
     * The shared default that ice_write sends for a null argument; nothing here changes it, so
     * every null goes out as id 0 with four empty strings.
     */
    private static final Music _nullMarshalValue = new Music();
}
