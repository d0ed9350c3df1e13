/*
 * Lets an object serve a remote interface for managing and playing Music records over ZeroC Ice.
 * Each request enters through _iceDispatch, which looks up the operation name in the sorted
 * _iceOps table and routes it to a static _iceD_ helper. That helper reads the arguments from the
 * request stream, calls the matching abstract method on the implementing object, and writes any
 * return value back as the reply. The built-in Ice operations (type id queries and ping) are
 * passed to the base Ice Object helpers instead.
 */
package server;

import com.zeroc.Ice.Current;
import com.zeroc.Ice.UserException;
import com.zeroc.IceInternal.Incoming;

import java.util.Arrays;
import java.util.concurrent.CompletionStage;

/**
 * The implementing class supplies the eleven abstract operations, and the dispatch logic below
 * calls them. Every operation takes a Current as its last argument, which carries the request's
 * identity, facet, operation name and mode.
 */
public interface IServer extends com.zeroc.Ice.Object {

    void addMusic(String title, String band, String album, Current __current);
    void playMusic(int id, Current __current);
    Music findById(int id, Current __current);
    boolean remove(int id, Current __current);
    void display(Current __current);
    boolean addMusicPath(String path, Current __current);
    Music[] findByName(String name, Current __current);
    Music[] findByArtist(String artist, Current __current);
    Music[] findByAlbum(String album, Current __current);
    Music[] getPlaylist(Current __current);
    boolean stopMusic(Current __current);


    /** @hidden */
    static final String[] _iceIds =
        {
            "::Ice::Object",
            "::server::IServer"
        };

    /**
     * Returns the base Ice object id and this interface's own id, as held in the static _iceIds
     * array.
     */
    default String[] ice_ids(Current __current) {
        return _iceIds;
    }

    default String ice_id(Current __current) {
        return ice_staticId();
    }

    static String ice_staticId() {
        return "::server::IServer";
    }

    /** @hidden */
    static CompletionStage<com.zeroc.Ice.OutputStream> _iceD_addMusic(IServer obj, final Incoming inS, Current __current)
    {
        // Compares the request's operation mode with the normal mode this operation expects (null
        // means normal), so a mismatched request fails before any arguments are read.
        com.zeroc.Ice.Object._iceCheckMode(null, __current.mode);
        com.zeroc.Ice.InputStream istr = inS.startReadParams();
        String title;
        String band;
        String album;
        // Parameters must be read in exactly the order the caller wrote them (title, band,
        // album). Swapping these reads would silently shift values between fields.
        title = istr.readString();
        // The reads follow the order in which the caller wrote the values, so band is always the
        // second string on the wire.
        band = istr.readString();
        album = istr.readString();
        // The incoming parameters are closed off before the servant method runs, so the servant
        // never sees a partly read stream.
        inS.endReadParams();
        obj.addMusic(title, band, album, __current);
        // addMusic returns void, so the reply is an empty parameter block rather than no reply at
        // all.
        return inS.setResult(inS.writeEmptyParams());
    }

    /** @hidden */
    static CompletionStage<com.zeroc.Ice.OutputStream> _iceD_addMusicPath(IServer obj, final Incoming inS, Current __current)
    {
        com.zeroc.Ice.Object._iceCheckMode(null, __current.mode);
        com.zeroc.Ice.InputStream istr = inS.startReadParams();
        String path;
        path = istr.readString();
        inS.endReadParams();
        boolean __ret = obj.addMusicPath(path, __current);
        // The boolean result must be written between startWriteParams and endWriteParams so it is
        // wrapped in the reply's encapsulation; setResult then completes the dispatch with that
        // stream.
        com.zeroc.Ice.OutputStream ostr = inS.startWriteParams();
        ostr.writeBool(__ret);
        inS.endWriteParams(ostr);
        return inS.setResult(ostr);
    }

    /** @hidden */
    static CompletionStage<com.zeroc.Ice.OutputStream> _iceD_playMusic(IServer obj, final Incoming inS, Current __current)
    {
        com.zeroc.Ice.Object._iceCheckMode(null, __current.mode);
        com.zeroc.Ice.InputStream istr = inS.startReadParams();
        int id;
        id = istr.readInt();
        inS.endReadParams();
        obj.playMusic(id, __current);
        return inS.setResult(inS.writeEmptyParams());
    }

    /** @hidden */
    static CompletionStage<com.zeroc.Ice.OutputStream> _iceD_stopMusic(IServer obj, final Incoming inS, Current __current)
    {
        com.zeroc.Ice.Object._iceCheckMode(null, __current.mode);
        // Even with no arguments, the empty parameter block is consumed, which keeps the stream
        // position consistent for the reply.
        inS.readEmptyParams();
        boolean __ret = obj.stopMusic(__current);
        com.zeroc.Ice.OutputStream ostr = inS.startWriteParams();
        ostr.writeBool(__ret);
        inS.endWriteParams(ostr);
        return inS.setResult(ostr);
    }

    /** @hidden */
    static CompletionStage<com.zeroc.Ice.OutputStream> _iceD_remove(IServer obj, final Incoming inS, Current __current)
    {
        com.zeroc.Ice.Object._iceCheckMode(null, __current.mode);
        com.zeroc.Ice.InputStream istr = inS.startReadParams();
        int id;
        id = istr.readInt();
        inS.endReadParams();
        boolean __ret = obj.remove(id, __current);
        com.zeroc.Ice.OutputStream ostr = inS.startWriteParams();
        ostr.writeBool(__ret);
        inS.endWriteParams(ostr);
        return inS.setResult(ostr);
    }

    /** @hidden */
    static CompletionStage<com.zeroc.Ice.OutputStream> _iceD_findById(IServer obj, final Incoming inS, Current __current)
    {
        com.zeroc.Ice.Object._iceCheckMode(null, __current.mode);
        com.zeroc.Ice.InputStream istr = inS.startReadParams();
        int id;
        id = istr.readInt();
        inS.endReadParams();
        // Whatever Music value the servant returns is written by Music.ice_write, so the reply
        // format depends entirely on that type's marshalling.
        Music __ret = obj.findById(id, __current);
        com.zeroc.Ice.OutputStream ostr = inS.startWriteParams();
        Music.ice_write(ostr, __ret);
        inS.endWriteParams(ostr);
        return inS.setResult(ostr);
    }

    /** @hidden */
    static CompletionStage<com.zeroc.Ice.OutputStream> _iceD_findByName(IServer obj, final Incoming inS, Current __current)
    {
        com.zeroc.Ice.Object._iceCheckMode(null, __current.mode);
        com.zeroc.Ice.InputStream istr = inS.startReadParams();
        String name;
        name = istr.readString();
        inS.endReadParams();
        Music[] __ret = obj.findByName(name, __current);
        com.zeroc.Ice.OutputStream ostr = inS.startWriteParams();
        // Arrays of Music are written through playlistHelper, the same path used by findByArtist,
        // findByAlbum and getPlaylist.
        playlistHelper.write(ostr, __ret);
        inS.endWriteParams(ostr);
        return inS.setResult(ostr);
    }

    /** @hidden */
    static CompletionStage<com.zeroc.Ice.OutputStream> _iceD_findByArtist(IServer obj, final Incoming inS, Current __current)
    {
        com.zeroc.Ice.Object._iceCheckMode(null, __current.mode);
        com.zeroc.Ice.InputStream istr = inS.startReadParams();
        String artist;
        artist = istr.readString();
        inS.endReadParams();
        Music[] __ret = obj.findByArtist(artist, __current);
        com.zeroc.Ice.OutputStream ostr = inS.startWriteParams();
        playlistHelper.write(ostr, __ret);
        inS.endWriteParams(ostr);
        return inS.setResult(ostr);
    }

    /** @hidden */
    static CompletionStage<com.zeroc.Ice.OutputStream> _iceD_findByAlbum(IServer obj, final Incoming inS, Current __current)
    {
        com.zeroc.Ice.Object._iceCheckMode(null, __current.mode);
        com.zeroc.Ice.InputStream istr = inS.startReadParams();
        String album;
        album = istr.readString();
        inS.endReadParams();
        Music[] __ret = obj.findByAlbum(album, __current);
        com.zeroc.Ice.OutputStream ostr = inS.startWriteParams();
        playlistHelper.write(ostr, __ret);
        inS.endWriteParams(ostr);
        return inS.setResult(ostr);
    }

    /** @hidden */
    static CompletionStage<com.zeroc.Ice.OutputStream> _iceD_display(IServer obj, final Incoming inS, Current __current)
    {
        com.zeroc.Ice.Object._iceCheckMode(null, __current.mode);
        inS.readEmptyParams();
        // display returns nothing to the caller, so any output it produces stays on the serving
        // side, and the client only gets an empty reply.
        obj.display(__current);
        return inS.setResult(inS.writeEmptyParams());
    }

    /** @hidden */
    static CompletionStage<com.zeroc.Ice.OutputStream> _iceD_getPlaylist(IServer obj, final Incoming inS, Current __current)
    {
        com.zeroc.Ice.Object._iceCheckMode(null, __current.mode);
        inS.readEmptyParams();
        Music[] __ret = obj.getPlaylist(__current);
        com.zeroc.Ice.OutputStream ostr = inS.startWriteParams();
        playlistHelper.write(ostr, __ret);
        inS.endWriteParams(ostr);
        return inS.setResult(ostr);
    }

    /** @hidden */
    final static String[] _iceOps =
        {
            "addMusic",
            "addMusicPath",
            "display",
            "findByAlbum",
            "findByArtist",
            "findById",
            "findByName",
            "getPlaylist",
            "ice_id",
            "ice_ids",
            "ice_isA",
            "ice_ping",
            "playMusic",
            "remove",
            "stopMusic"
        };

    /**
     * @hidden
    * @throws UserException UserException
     */
    default CompletionStage<com.zeroc.Ice.OutputStream> _iceDispatch(Incoming in, Current __current)
        throws UserException
    {
        // Arrays.binarySearch only works because _iceOps is kept in sorted order, and the index it
        // returns is the case number used in the switch. For example, "findById" is at index 5 and
        // therefore reaches case 5. Adding an operation means inserting its name in sorted
        // position and renumbering every case after it.
        int pos = Arrays.binarySearch(_iceOps, __current.operation);
        // A negative position means the name matches no entry, for example a misspelt operation
        // such as "playmusic", since the search is case-sensitive.
        if(pos < 0)
        {
            // Unknown operations are reported as OperationNotExistException, with the target
            // identity and facet taken from Current so the caller can see which object rejected
            // the call.
            throw new com.zeroc.Ice.OperationNotExistException(__current.id, __current.facet, __current.operation);
        }

        switch(pos)
        {
            case 0:
            {
                return _iceD_addMusic(this, in, __current);
            }
            case 1:
            {
                return _iceD_addMusicPath(this, in, __current);
            }
            case 2:
            {
                return _iceD_display(this, in, __current);
            }
            case 3:
            {
                return _iceD_findByAlbum(this, in, __current);
            }
            case 4:
            {
                return _iceD_findByArtist(this, in, __current);
            }
            case 5:
            {
                return _iceD_findById(this, in, __current);
            }
            case 6:
            {
                return _iceD_findByName(this, in, __current);
            }
            case 7:
            {
                return _iceD_getPlaylist(this, in, __current);
            }
            case 8:
            {
                // Cases 8 to 11 are the standard Ice operations, which are handled by the base
                // Object helpers rather than by this interface.
                return com.zeroc.Ice.Object._iceD_ice_id(this, in, __current);
            }
            case 9:
            {
                return com.zeroc.Ice.Object._iceD_ice_ids(this, in, __current);
            }
            case 10:
            {
                return com.zeroc.Ice.Object._iceD_ice_isA(this, in, __current);
            }
            case 11:
            {
                return com.zeroc.Ice.Object._iceD_ice_ping(this, in, __current);
            }
            case 12:
            {
                // The lowercase names such as playMusic and remove sort after the "ice_" entries,
                // which is why they get the highest case numbers.
                return _iceD_playMusic(this, in, __current);
            }
            case 13:
            {
                return _iceD_remove(this, in, __current);
            }
            case 14:
            {
                return _iceD_stopMusic(this, in, __current);
            }
        }

        // Every index that binarySearch can return for a match has a case, from 0 to 14, so this
        // point is reached only if _iceOps and the switch no longer agree. With assertions
        // disabled, the throw below still reports the call as an unknown operation.
        assert(false);
        throw new com.zeroc.Ice.OperationNotExistException(__current.id, __current.facet, __current.operation);
    }
}
